// Replaces the app's server: a small working stand-in on the JDK's HTTP server, bound to 127.0.0.1.
// Every answer is {"code","msg","data"} (1 success, 401 login needed, 0 failure). Users, tokens,
// image captchas and SMS codes live in memory; the SMS gateway is the server's own log. Pictures,
// articles and the exam data come from server/data.json; the exam endpoints are in ExamRoutes.
package server;

import com.dorreza.yaoshitiku.http.API;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class StubServer {

    /** One endpoint: returns the answer's data (anything Gson serialises; a byte[] goes out as a PNG). */
    public interface Route {
        Object handle(Call c) throws Exception;
    }

    /** Thrown by a route for a failure answer. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        int id;
        String mobile;
        String token;
        int is_new;
    }

    /** One request: its query and form parameters and its token. */
    public class Call {
        private final Map<String, String> params;
        private final String token;
        private String msg = "请求成功";

        Call(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        public User user() {
            for (User u : users.values()) {
                if (u.token.equals(token)) return u;
            }
            throw new Fail(401, "请先登录");
        }

        public void msg(String msg) {
            this.msg = msg;
        }
    }

    // 3x5 dot patterns of the digits 0-9, top row first, for the captcha image.
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static final Gson GSON = new Gson();
    private static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static JsonObject data;
    private static StubServer running;

    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(); // by mobile
    private final Map<String, String> captchas = new HashMap<>(); // nonce -> image code
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> SMS code
    private final Random random = new Random();
    private int nextUserId = 1;

    public static void main(String[] args) throws Exception {
        start(new URL(API.BASE_URL).getPort());
        System.out.println("server listening on " + API.BASE_URL);
    }

    /** Starts the server once per JVM (class loader); later calls return the running one. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static List<String> log() {
        return LOG;
    }

    public static synchronized JsonObject data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/server/data.json"), "UTF-8")) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** path: the endpoint's name, the part after "api/" (a longer path or URL ending in it works too). Returns the route it replaces. */
    public Route route(String path, Route r) {
        return routes.put(path.substring(path.lastIndexOf('/') + 1), r);
    }

    private StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        http.createContext("/pic/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject p = find("pictures", "name", lastSegment(ex).replace(".png", ""));
                send(ex, p == null ? 404 : 200, "image/png", p == null ? new byte[1] : solidPng(p.get("color").getAsString()));
            }
        });
        http.createContext("/article/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject a = find("articles", "id", lastSegment(ex).replace(".html", ""));
                String page = a == null ? "" : "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
                        + "</title></head><body>" + a.get("content").getAsString() + "</body></html>";
                send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
            }
        });
        registerRoutes();
        ExamRoutes.register(this);
        http.start();
    }

    private void registerRoutes() {
        route("user", c -> c.user());
        route("pic_list", c -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("pictures")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("position").getAsInt() == c.intParam("position")) {
                    list.add(Collections.singletonMap("image", base + "pic/" + p.get("name").getAsString() + ".png"));
                }
            }
            return Collections.singletonMap("list", list);
        });
        route("article_2", c -> {
            int page = Math.max(1, c.intParam("page"));
            int size = c.intParam("page_size") > 0 ? c.intParam("page_size") : 10;
            String subject = c.param("subject_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (subject == null || subject.isEmpty() || subject.equals(a.get("subject_id").getAsString())) found.add(a);
            }
            List<JsonObject> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject item = article(found.get(i));
                item.remove("content"); // the list carries no content; ARTICLE_2_INFO does
                list.add(item);
            }
            return Collections.singletonMap("list", list);
        });
        route("article_2_info", c -> {
            JsonObject a = find("articles", "id", c.param("article_id"));
            if (a == null) throw new Fail(0, "文章不存在");
            return article(a);
        });
        route("index", c -> Collections.singletonMap("knowledge", article(data().getAsJsonObject("knowledge"))));
        route("image_code", c -> {
            String code = String.format("%04d", random.nextInt(10000));
            captchas.put(c.param("nonce_str"), code);
            say("captcha " + c.param("nonce_str") + " " + code);
            return captchaPng(code);
        });
        route("sms_code", c -> {
            String code = c.param("verification_code");
            if (code == null || !code.equals(captchas.get(c.param("nonce_str")))) throw new Fail(0, "图形验证码错误");
            String sms = String.format("%04d", random.nextInt(10000));
            smsCodes.put(c.param("mobile"), sms);
            say("sms " + c.param("mobile") + " " + sms);
            c.msg("验证码已发送");
            return null;
        });
        route("mobile_login", c -> {
            String mobile = c.param("mobile");
            String captcha = c.param("captcha");
            if (captcha == null || !captcha.equals(smsCodes.get(mobile))) throw new Fail(0, "短信验证码错误");
            smsCodes.remove(mobile);
            User u = users.get(mobile);
            if (u == null) {
                u = new User();
                u.id = nextUserId++;
                u.mobile = mobile;
                u.token = UUID.randomUUID().toString();
                u.is_new = 1;
                users.put(mobile, u);
            } else {
                u.is_new = 0;
            }
            c.msg("登录成功");
            return u;
        });
        route("umeng_login", c -> {
            throw new Fail(0, "无法校验本机号码，请使用短信验证码登录");
        });
        route("cancellation", c -> {
            users.remove(c.user().mobile);
            c.msg("账号已注销");
            return null;
        });
        route("add_feedback", c -> {
            say("feedback " + c.param("contact") + " " + c.param("content"));
            c.msg("反馈成功");
            return null;
        });
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(body.toString("UTF-8"), params);

        Route route = routes.get(lastSegment(ex));
        Call call = new Call(params, ex.getRequestHeaders().getFirst("token"));
        JsonObject out = new JsonObject();
        try {
            if (route == null) throw new Fail(0, "接口不存在: " + ex.getRequestURI().getPath());
            Object result = route.handle(call);
            if (result instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) result);
                return;
            }
            out.addProperty("code", 1);
            out.addProperty("msg", call.msg);
            out.add("data", GSON.toJsonTree(result));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            say("error " + ex.getRequestURI() + " " + e);
            out.addProperty("code", 0);
            out.addProperty("msg", "服务器错误");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes("UTF-8"));
    }

    /** A copy of an article with its picture and page turned into this server's URLs. */
    private JsonObject article(JsonObject a) {
        JsonObject copy = a.deepCopy();
        if (a.has("image")) copy.addProperty("image", base + "pic/" + a.get("image").getAsString() + ".png");
        if (a.has("content_url")) copy.addProperty("content_url", base + a.get("content_url").getAsString());
        return copy;
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonElement e : data().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void say(String line) {
        LOG.add(line);
        System.out.println("[server] " + line);
    }

    private static String lastSegment(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] solidPng(String rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        return png(img);
    }

    private static byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF7F7F7));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x333333));
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((bits >> (14 - cell) & 1) == 1) g.fillRect(12 + i * 22 + cell % 3 * 5, 8 + cell / 3 * 5, 5, 5);
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
