package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Part of the replacement for the app's server (not app code): the exam endpoints (chapters, modules,
 * papers, collection, error book, exam records and scoring) over the data file's "modules", "chapters",
 * "papers" and "questions". Per-user state lives in memory, keyed by user id. The JSON shapes are
 * those of the app's exam.bean classes.
 * Scoring: a sub-question is right when its answer equals the key after sorting the letters; each
 * right sub-question is worth the paper's "points".
 */
final class ExamRoutes {

    private static final int PAGE_SIZE = 10;
    private static final long SEED = System.nanoTime();
    private static final Object LOCK = new Object();

    private static StubServer server;
    private static JsonArray modules;
    private static final Map<Integer, JsonObject> QUESTIONS = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> PAPERS = new LinkedHashMap<>();
    private static final Map<Integer, String> QTYPE_NAMES = new HashMap<>();

    // per user id
    private static final Map<Integer, LinkedHashSet<Integer>> COLLECTS = new HashMap<>();
    private static final Map<Integer, LinkedHashSet<Integer>> ERRORS = new HashMap<>();
    private static final Map<Integer, Integer> DONE = new HashMap<>();
    private static final List<Rec> RECORDS = new ArrayList<>();
    private static int recordSeq;

    /** One attempt at a paper. answers: question id -> sub-answers joined with ",". */
    private static final class Rec {
        int id, user, paper, finish, duration, score;
        String time;
        Map<Integer, String> answers = new HashMap<>();
    }

    private ExamRoutes() {
    }

    static void register(StubServer s) {
        synchronized (LOCK) {
            server = s;
            JsonObject data = s.data();
            modules = data.getAsJsonArray("modules");
            QUESTIONS.clear();
            PAPERS.clear();
            for (JsonElement e : data.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                QUESTIONS.put(q.get("id").getAsInt(), q);
                QTYPE_NAMES.put(q.get("qtype").getAsInt(), q.get("qtype_name").getAsString());
            }
            for (JsonElement e : data.getAsJsonArray("papers")) {
                PAPERS.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            }
            COLLECTS.clear();
            ERRORS.clear();
            DONE.clear();
            RECORDS.clear();
            recordSeq = 0;
        }

        on("chapter_list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject();
                out.add(item(ch.get("id").getAsInt(), ch.get("name").getAsString(), select("chapter", ch.get("id").getAsInt()).size()));
            }
            return out;
        });
        on("chapter_item_info", c -> questions(select("chapter", c.intParam("ex_chapter_id")), uidOrGuest(c)));
        on("chapter_random", c -> {
            int module = c.intParam("three_chaptercate_id");
            List<Integer> ids = select("module", module);
            Collections.shuffle(ids, new Random(SEED + module));
            return questions(page(ids, c.intParam("page")), uidOrGuest(c));
        });
        on("get_tab_layout_data2", c -> modules);
        on("get_questions_list", c -> {
            int uid = uidOrGuest(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : PAPERS.values()) {
                if (p.get("paper_type").getAsInt() == c.intParam("paper_type") && p.get("module").getAsInt() == c.intParam("three_chapcate_id")) {
                    JsonObject o = paperStats(uid, p);
                    o.addProperty("papers_title", p.get("title").getAsString());
                    out.add(o);
                }
            }
            return page(out, c.intParam("page"));
        });

        on("collect_add", c -> {
            set(COLLECTS, c.user().id).add(question(c.intParam("ex_id")));
            c.msg("收藏成功");
            return null;
        });
        on("collect_delete", c -> {
            set(COLLECTS, c.user().id).remove(question(c.intParam("ex_id")));
            c.msg("已取消收藏");
            return null;
        });
        on("correction_add", c -> {
            int uid = c.user().id;
            int exId = question(c.intParam("ex_id"));
            String suggest = c.param("suggest");
            if (suggest == null || suggest.trim().isEmpty()) {
                throw new StubServer.Fail(0, "请输入纠错内容");
            }
            s.log().add("correction " + uid + " " + exId + " " + suggest);
            c.msg("提交成功");
            return null;
        });
        on("my_collect", c -> moduleCounts(set(COLLECTS, c.user().id)));
        on("exam_error_number", c -> moduleCounts(set(ERRORS, c.user().id)));
        on("collect_data", c -> {
            int uid = c.user().id;
            return questions(page(ofModule(set(COLLECTS, uid), c.intParam("qtype")), c.intParam("page")), uid);
        });
        on("exam_error_list", c -> {
            int uid = c.user().id;
            return questions(page(ofModule(set(ERRORS, uid), c.intParam("qtype")), c.intParam("page")), uid);
        });
        on("exam_error_del", c -> {
            if (!set(ERRORS, c.user().id).remove(c.intParam("ex_id"))) {
                throw new StubServer.Fail(0, "该题不在错题本中");
            }
            c.msg("移除成功");
            return null;
        });
        on("exam_add_question_count", c -> {
            int uid = uidOrGuest(c);
            if (uid == -1) {
                c.msg("未登录，不记录");
                return null;
            }
            JsonArray entries = JsonParser.parseString(c.param("data")).getAsJsonArray();
            for (JsonElement e : entries) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("is_right").getAsInt() == 0) {
                    set(ERRORS, uid).add(question(a.get("ex_id").getAsInt()));
                }
            }
            DONE.put(uid, DONE.getOrDefault(uid, 0) + entries.size());
            c.msg("已记录" + entries.size() + "题");
            return null;
        });

        on("exam_submit", c -> {
            int uid = c.user().id;
            JsonObject p = paper(c.intParam("paper_id"));
            Rec r = openRecord(uid, p.get("id").getAsInt());
            if (r == null) {
                r = new Rec();
                r.id = ++recordSeq;
                r.user = uid;
                r.paper = p.get("id").getAsInt();
                RECORDS.add(r);
            }
            r.answers.clear();
            String userAnswer = c.param("user_answer");
            if (userAnswer != null && !userAnswer.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(userAnswer).getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    r.answers.put(a.get("ex_id").getAsInt(), a.has("answer") && !a.get("answer").isJsonNull() ? a.get("answer").getAsString() : "");
                }
            }
            r.finish = c.intParam("is_finish") == 1 ? 1 : 0;
            r.duration = c.intParam("current_duration");
            r.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            if (r.finish == 1) {
                for (JsonElement e : p.getAsJsonArray("questions")) {
                    for (int res : judge(QUESTIONS.get(e.getAsInt()), r.answers.get(e.getAsInt()))) {
                        if (res == 0) {
                            set(ERRORS, uid).add(e.getAsInt());
                        }
                    }
                }
            }
            c.msg(r.finish == 1 ? "提交成功" : "已保存");
            return record(r);
        });
        on("exam_papers_list", c -> {
            int uid = c.user().id;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : PAPERS.values()) {
                JsonObject o = paperStats(uid, p);
                o.addProperty("paper_id", p.get("id").getAsInt());
                o.addProperty("paper_type", p.get("paper_type").getAsInt());
                o.addProperty("paper_title", p.get("title").getAsString());
                out.add(o);
            }
            return page(out, c.intParam("page"));
        });
        on("exam_papers_record_list", c -> {
            int uid = c.user().id;
            JsonObject p = paper(c.intParam("paper_id"));
            List<JsonObject> out = new ArrayList<>();
            for (int i = RECORDS.size() - 1; i >= 0; i--) {
                Rec r = RECORDS.get(i);
                if (r.user == uid && r.paper == p.get("id").getAsInt()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", r.id);
                    o.addProperty("paper_id", r.paper);
                    o.addProperty("paper_type", p.get("paper_type").getAsInt());
                    o.addProperty("paper_title", p.get("title").getAsString());
                    o.addProperty("updatetime", r.time);
                    o.addProperty("score", r.score);
                    o.addProperty("is_finish", r.finish);
                    out.add(o);
                }
            }
            return page(out, c.intParam("page"));
        });
        on("exam_parers_detail", c -> {
            int uid = c.user().id;
            for (Rec r : RECORDS) {
                if (r.id == c.intParam("id") && r.user == uid) {
                    return record(r);
                }
            }
            throw new StubServer.Fail(0, "记录不存在");
        });
        on("get_mock_info", c -> {
            int uid = c.user().id;
            JsonObject p = paper(c.intParam("paper_id"));
            Rec r = openRecord(uid, p.get("id").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("paper_id", p.get("id").getAsInt());
            o.addProperty("paper_title", p.get("title").getAsString());
            o.addProperty("duration", p.get("duration").getAsInt());
            o.addProperty("record_id", r == null ? 0 : r.id);
            o.addProperty("current_duration", r == null ? 0 : r.duration);
            JsonArray list = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("questions")) {
                list.add(questionJson(e.getAsInt(), uid, r == null ? null : r.answers.get(e.getAsInt())));
            }
            o.add("list", list);
            return o;
        });
    }

    /** Registers api/name; every handler runs under one lock, as the state is shared. */
    private static void on(String name, StubServer.Route r) {
        server.route("/api/" + name, c -> {
            synchronized (LOCK) {
                return r.handle(c);
            }
        });
    }

    private static int uidOrGuest(StubServer.Call c) {
        try {
            return c.user().id;
        } catch (StubServer.Fail guest) {
            return -1;
        }
    }

    private static LinkedHashSet<Integer> set(Map<Integer, LinkedHashSet<Integer>> map, int uid) {
        LinkedHashSet<Integer> set = map.get(uid);
        if (set == null) {
            map.put(uid, set = new LinkedHashSet<>());
        }
        return set;
    }

    private static int question(int id) {
        if (!QUESTIONS.containsKey(id)) {
            throw new StubServer.Fail(0, "题目不存在");
        }
        return id;
    }

    private static JsonObject paper(int id) {
        if (!PAPERS.containsKey(id)) {
            throw new StubServer.Fail(0, "试卷不存在");
        }
        return PAPERS.get(id);
    }

    /** Question ids whose field ("module" or "chapter") has the value, in data order. */
    private static List<Integer> select(String field, int value) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject q : QUESTIONS.values()) {
            if (q.get(field).getAsInt() == value) {
                ids.add(q.get("id").getAsInt());
            }
        }
        return ids;
    }

    private static List<Integer> ofModule(LinkedHashSet<Integer> ids, int module) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) {
            if (QUESTIONS.get(id).get("module").getAsInt() == module) {
                out.add(id);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static JsonObject item(int id, String name, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("count", count);
        return o;
    }

    private static JsonArray moduleCounts(LinkedHashSet<Integer> ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : modules) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            out.add(item(id, e.getAsJsonObject().get("name").getAsString(), ofModule(ids, id).size()));
        }
        return out;
    }

    private static JsonArray questions(List<Integer> ids, int uid) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            out.add(questionJson(id, uid, null));
        }
        return out;
    }

    /** A question in the ChapterInfoItemBean shape; answer = the user's sub-answers joined with ",". */
    private static JsonObject questionJson(int id, int uid, String answer) {
        JsonObject q = QUESTIONS.get(id).deepCopy();
        q.addProperty("id", String.valueOf(id));
        q.addProperty("metatype", 1);
        q.addProperty("is_collect", set(COLLECTS, uid).contains(id) ? 1 : 0);
        String[] parts = answer == null ? new String[0] : answer.split(",", -1);
        JsonArray subs = q.getAsJsonArray("qu_list");
        for (int i = 0; i < subs.size(); i++) {
            JsonObject sub = subs.get(i).getAsJsonObject();
            sub.addProperty("metatype", 1);
            JsonArray options = new JsonArray();
            JsonArray texts = sub.getAsJsonArray("options");
            for (int k = 0; k < texts.size(); k++) {
                JsonObject option = new JsonObject();
                option.addProperty("item_number", String.valueOf((char) ('A' + k)));
                option.addProperty("item_metatype", 1);
                option.addProperty("item_content", texts.get(k).getAsString());
                options.add(option);
            }
            sub.add("options", options);
            sub.addProperty("selector_answer", i < parts.length ? parts[i] : "");
        }
        return q;
    }

    private static String sorted(String s) {
        char[] chars = s.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT).toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    /** Per sub-question: 1 right, 0 wrong, -1 unanswered. */
    private static int[] judge(JsonObject q, String answer) {
        JsonArray subs = q.getAsJsonArray("qu_list");
        String[] parts = answer == null ? new String[0] : answer.split(",", -1);
        int[] res = new int[subs.size()];
        for (int i = 0; i < res.length; i++) {
            String a = i < parts.length ? sorted(parts[i]) : "";
            res[i] = a.isEmpty() ? -1 : a.equals(sorted(subs.get(i).getAsJsonObject().get("answer").getAsString())) ? 1 : 0;
        }
        return res;
    }

    private static Rec openRecord(int uid, int paper) {
        for (Rec r : RECORDS) {
            if (r.user == uid && r.paper == paper && r.finish == 0) {
                return r;
            }
        }
        return null;
    }

    /** id, count (finished attempts), avg_score (rounded) and is_finish (0 while one is open). */
    private static JsonObject paperStats(int uid, JsonObject p) {
        int pid = p.get("id").getAsInt(), count = 0, sum = 0;
        for (Rec r : RECORDS) {
            if (r.user == uid && r.paper == pid && r.finish == 1) {
                count++;
                sum += r.score;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", pid);
        o.addProperty("count", count);
        o.addProperty("avg_score", count == 0 ? 0 : Math.round((float) sum / count));
        o.addProperty("is_finish", openRecord(uid, pid) == null ? 1 : 0);
        return o;
    }

    /** The record in the ExamSubmitBean shape; also stores its score. */
    private static JsonObject record(Rec r) {
        JsonObject p = PAPERS.get(r.paper);
        TreeMap<Integer, int[]> types = new TreeMap<>();
        JsonArray list = new JsonArray();
        int right = 0, total = 0;
        for (JsonElement e : p.getAsJsonArray("questions")) {
            JsonObject q = QUESTIONS.get(e.getAsInt());
            int[] row = types.get(q.get("qtype").getAsInt());
            if (row == null) {
                types.put(q.get("qtype").getAsInt(), row = new int[2]);
            }
            for (int res : judge(q, r.answers.get(e.getAsInt()))) {
                row[0] += res == 1 ? 1 : 0;
                row[1]++;
            }
            list.add(questionJson(e.getAsInt(), r.user, r.answers.get(e.getAsInt())));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, int[]> t : types.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", t.getKey());
            row.addProperty("name", QTYPE_NAMES.get(t.getKey()));
            row.addProperty("true_num", t.getValue()[0]);
            row.addProperty("total_num", t.getValue()[1]);
            rows.add(row);
            right += t.getValue()[0];
            total += t.getValue()[1];
        }
        int points = p.get("points").getAsInt();
        r.score = right * points;
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("paper_id", r.paper);
        o.addProperty("paper_title", p.get("title").getAsString());
        o.addProperty("score", r.score);
        o.addProperty("total_score", total * points);
        o.addProperty("is_finish", r.finish);
        o.add("qtype_list", rows);
        o.add("list", list);
        return o;
    }
}
