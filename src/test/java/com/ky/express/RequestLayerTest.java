/*
 * Sends KyeHttpRequest calls through RequestUtil to StubServer and records what each callback
 * receives. Type 2 asks for the result parsed into a class, type 1 for the raw body; the tests pin
 * down which callbacks fire in each mode on success, server error and network failure.
 */
package com.ky.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.ky.express.server.StubServer;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.RequestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ky.express.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** KyeHttpRequest's two response modes against the replacement server, and its network failure. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class RequestLayerTest {
    static final String API = "http://api.courier.example/openapi/";

    /**
     * Target of parsed mode; the tests expect name and count filled from the result object.
     */
    public static class Bean {
        String name;
        int count;
    }

    /** Records what a request reported; every report must come on the main thread. */
    static class Recorder extends HttpRequest.ResponseCallback<Object> {
        Object data;
        /**
         * -9 marks a status no success report has set.
         */
        int status = -9;
        String code, msg, raw;
        VolleyError error;
        boolean done;

        @Override
        public void success(Object data, int status, String code, String msg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.data = data;
            this.status = status;
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void success(String original) {
            raw = original;
        }

        @Override
        public void error(VolleyError error, String errorCode, String errMsg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.error = error;
            code = errorCode;
            msg = errMsg;
            done = true;
        }

        /**
         * Idling the main looper runs callbacks posted to it while the sleep gives the network
         * thread time; the wait gives up after 5 s and fails.
         */
        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // TestBean echoes the name parameter into a Bean and TestFail raises a server error whose
        // message the tests expect back.
        StubServer.get().route("TestBean", p -> {
            Bean b = new Bean();
            b.name = p.get("name");
            b.count = 3;
            return b;
        });
        StubServer.get().route("TestFail", p -> {
            throw new StubServer.ApiError("该号码已注册");
        });
        KyeSys.setContext(RuntimeEnvironment.getApplication());
    }

    private Recorder send(String url, int type, Class<?> clazz) {
        Recorder r = new Recorder();
        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        // A null value rides along, so every request also covers a parameter holding null.
        params.put("unknown", null);
        KyeHttpRequest<Object> request = new KyeHttpRequest<>(1, url, params, r);
        request.setResponseDataType(type);
        request.setResponseClazz(clazz);
        // The url doubles as the request tag.
        RequestUtil.getInstance().add(request, url);
        return r;
    }

    @Test
    public void parsedModeGivesTheBeanAndTwoRequestsWithOneTagBothComplete() throws Exception {
        // Both are queued before either is awaited, so two requests with the same tag are in
        // flight at once.
        Recorder first = send(API + "TestBean", 2, Bean.class);
        Recorder second = send(API + "TestBean", 2, Bean.class);
        first.await();
        second.await();
        Bean b = (Bean) first.data;
        assertEquals("张三", b.name);
        assertEquals(3, b.count);
        assertEquals(1, first.status);
        assertNull(first.raw);
        assertTrue(second.data instanceof Bean);
    }

    @Test
    public void parsedModeFailureGivesTheServerMessage() throws Exception {
        Recorder r = send(API + "TestFail", 2, Bean.class).await();
        assertEquals("该号码已注册", r.msg);
        assertEquals("该号码已注册", r.error.getMessage());
        // Expects a server error code that is neither null nor the -1 kept for network failure,
        // and no success status.
        assertTrue(!"-1".equals(r.code) && r.code != null);
        assertEquals(-9, r.status);
    }

    @Test
    public void networkFailureGivesMinusOne() throws Exception {
        // Port 1 makes the request fail before any route answers.
        Recorder r = send("http://api.courier.example:1/openapi/TestBean", 2, Bean.class).await();
        assertEquals("-1", r.code);
        assertEquals("", r.msg);
        assertTrue(r.error != null);
        Recorder raw = send("http://api.courier.example:1/openapi/TestBean", 1, null).await();
        assertEquals("-1", raw.code);
        // In raw mode a network failure still goes to error, with no body.
        assertNull(raw.raw);
    }

    @Test
    public void rawModeHandsOnTheWholeBodyEvenOnFailure() throws Exception {
        Recorder r = send(API + "TestFail", 1, null).await();
        assertTrue(r.raw.contains("\"retStatus\":0") && r.raw.contains("该号码已注册"));
        assertNull(r.error);
        assertNull(r.data);
        // Expects the server's retStatus, 0 here and 1 on success, to arrive as the status even
        // though the body is handed on raw.
        assertEquals(0, r.status);
        Recorder ok = send(API + "TestBean", 1, null).await();
        assertTrue(ok.raw.contains("\"result\":{\"name\":\"张三\",\"count\":3}"));
        assertEquals(1, ok.status);
    }
}
