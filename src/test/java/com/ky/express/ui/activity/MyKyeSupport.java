/*
 * Gives the My-KYE tests their shared setup and helpers. The stub server starts once per class and
 * is reset before each test, together with the cached login user and the utility context, so every
 * test begins logged out against fresh seed data. login drives LoginHelper with a fixed password
 * and waits for its callback. until is the polling loop that every asynchronous step relies on,
 * idling the main looper between checks. The rest start activities and read texts and toasts.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.server.StubServer;
import com.ky.express.utils.KyeSys;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the My-KYE, push and leftover-screen tests: server, login, waiting. */
public abstract class MyKyeSupport {
    static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        // Drops the cached user so one test's login does not leak into the next; tests that need a
        // user call login themselves.
        LoginHelper.getInstance().userInfo = null;
        // Rebinds the utility's context to this test's application, since Robolectric builds a new
        // application for each test.
        KyeSys.setContext(RuntimeEnvironment.getApplication());
    }

    /** Logs a seed user in (password 123456) through LoginHelper, as the login screen does. */
    static void login(String phone) {
        // A one-element array lets the anonymous callback set a flag the method can read, because
        // captured locals must be effectively final.
        boolean[] done = {false};
        LoginHelper.getInstance().doLogin(phone, "123456", "1.0.0", new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object data, int status, String code, String msg) {
                done[0] = true;
            }

            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                // A login error fails the test at once instead of letting until run out its 5 s.
                fail("login: " + errMsg);
            }
        });
        until(() -> done[0]);
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // Each pass idles the main looper so posted callbacks run, then sleeps 20 ms so network
        // threads can answer. A condition that is already true returns without any idling.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the loop, so a condition that turned true on the last pass still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so the returned screen has
        // its views inflated and its start-up requests sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        // Without a caller's intent, an explicit intent for the class is built.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_center_text)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
