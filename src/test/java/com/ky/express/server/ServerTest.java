/*
 * Shared base for the HTTP-level tests. The server starts once per class and is reset before each
 * test, so every test sees the seed data. Every call goes through post, which form-encodes
 * name/value pairs and parses the JSON envelope. ok and fail split on retStatus (1 or 0) and
 * return result or errMsg; any other status fails the test with the whole envelope as the message.
 * login, obj, count and day build on these.
 */
package com.ky.express.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** Base of the server's rule tests: posts forms to the replacement server, fresh seed state per case. */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    /** Posts name, value pairs to /openapi/{name} (over TLS, as the app's host names resolve) and returns the envelope. */
    static JsonObject post(String name, String... kv) throws IOException {
        // kv alternates names and values, so an odd length throws on kv[i + 1]. Only values are
        // URL-encoded, as UTF-8. For example, ("a","x y","b","1") gives a=x+y&b=1.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.courier.example/openapi/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // doOutput is set, so writing this body sends the request as a POST before the response is
        // read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws IOException, so an envelope is parsed
        // only for successful HTTP replies.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The result of a call that must succeed. */
    static JsonElement ok(String name, String... kv) throws IOException {
        JsonObject env = post(name, kv);
        assertEquals(env.toString(), 1, env.get("retStatus").getAsInt());
        return env.get("result");
    }

    /** The errMsg of a call that must fail. */
    static String fail(String name, String... kv) throws IOException {
        JsonObject env = post(name, kv);
        assertEquals(env.toString(), 0, env.get("retStatus").getAsInt());
        return env.get("errMsg").getAsString();
    }

    static String login(String phone, String password) throws IOException {
        // The session token comes back as result.uuid, and later calls pass it as the uuid field.
        return ok("WebLoginWithKey", "userid", phone, "password", password, "logintype", "2,1.0").getAsJsonObject().get("uuid").getAsString();
    }

    /**
     * ISO yyyy-MM-dd date offset from today; for example, day(-3) is three days ago. Callers
     * append a time of day.
     */
    static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    static JsonObject obj(JsonElement e) {
        return e.getAsJsonObject();
    }

    /**
     * Expects result to be an object holding a datas array; Gson throws if it is not.
     */
    static int count(JsonElement result) {
        return obj(result).getAsJsonArray("datas").size();
    }
}
