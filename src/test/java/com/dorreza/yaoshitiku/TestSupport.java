/*
 * Helpers shared by the tests: start StubServer on the port taken from API.BASE_URL, run the main
 * looper until a condition holds, and log a mobile number in. loginAs plays the app's part with a
 * plain OkHttpClient, calling the captcha, SMS and login endpoints in turn. It reads each code
 * from the lines StubServer.log records, then stores the returned user with
 * MMKVUtils.saveLoginData so that screens built afterwards see a signed-in user.
 */
package com.dorreza.yaoshitiku;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.login.bean.LoginBean;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** Shared by the tests: the replacement server, waiting on the main looper, logging in. */
public class TestSupport {

    /**
     * Only the port is taken from API.BASE_URL, so the app's own HTTP calls land on the stub.
     */
    public static StubServer startServer() {
        return StubServer.start(HttpUrl.get(API.BASE_URL).port());
    }

    /** Runs the main looper until the condition holds; fails after about 5 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is measured by the wall clock from the first call. Each pass flushes the
        // main looper, then checks the condition.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which ends the loop. Otherwise the 10 ms sleep gives
            // background threads, such as network replies, time to post their results.
            if (System.currentTimeMillis() > end) fail("condition not met within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the server's captcha, SMS and login endpoints, then saves the login. */
    public static LoginBean.DataBean loginAs(String mobile) {
        // Starting the server here lets loginAs work even before or without a @Before method.
        startServer();
        OkHttpClient client = new OkHttpClient();
        // A fresh nonce per call makes the captcha log line unique to this login, so an older
        // captcha for the same number is never picked up.
        String nonce = "test" + System.nanoTime();
        try {
            // The captcha response itself is discarded. Its code is read from the server's
            // "captcha <nonce> <code>" log line.
            client.newCall(new Request.Builder().url(API.IMAGE_CODE + "?mobile=" + mobile + "&nonce_str=" + nonce).build()).execute().close();
            FormBody form = new FormBody.Builder().add("mobile", mobile).add("event", "mobilelogin")
                    .add("verification_code", lastCode("captcha " + nonce + " ")).add("nonce_str", nonce).build();
            client.newCall(new Request.Builder().url(API.SMS_CODE).post(form).build()).execute().close();
            // The SMS code comes from the newest "sms <mobile> " line, and the login reply's data
            // is what is saved and returned.
            String body = client.newCall(new Request.Builder().url(API.MOBILE_LOGIN + "?mobile=" + mobile
                    + "&captcha=" + lastCode("sms " + mobile + " ")).build()).execute().body().string();
            LoginBean.DataBean user = new Gson().fromJson(body, LoginBean.class).getData();
            MMKVUtils.saveLoginData(user);
            return user;
        } catch (IOException e) {
            // Wrapping as UncheckedIOException keeps callers free of throws clauses.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Scans from the newest line backwards and returns the text after the first prefix match. When
     * one number logs in twice, as in the account-deletion test, the later code wins. It throws
     * AssertionError if no line matches.
     */
    private static String lastCode(String prefix) {
        List<String> log = StubServer.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) return log.get(i).substring(prefix.length());
        }
        throw new AssertionError("no log line " + prefix);
    }
}
