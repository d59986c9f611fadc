package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.AddressVO;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.server.StubServer;
import com.ky.express.utils.RequestUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;

/** Small steps shared by the order and query tests (issues 7 and 8). */
final class OrderUi {
    private OrderUi() {
    }

    /** A fresh seed and 13800000001 (张三, bound to customer 1001) logged in through LoginHelper. */
    static void loginSeedUser() throws Exception {
        StubServer.start();
        StubServer.reset();
        LoginHelper.getInstance().userInfo = null;
        LoginHelper.getInstance().doLogin(StartUpTest.PHONE, StartUpTest.PASSWORD, "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String msg) {
            }
        });
        settle();
        assertEquals("1001", LoginHelper.getInstance().getUserInfo().getUserRegist().getcol_008());
    }

    /** Runs the main looper until the app's Volley queue has delivered everything (at most 5 s). */
    static void settle() throws Exception {
        Field q = RequestUtil.class.getDeclaredField("mQueue");
        q.setAccessible(true);
        Field cur = RequestQueue.class.getDeclaredField("mCurrentRequests");
        cur.setAccessible(true);
        Collection<?> pending = (Collection<?>) cur.get(q.get(RequestUtil.getInstance()));
        long end = System.currentTimeMillis() + 5000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (!pending.isEmpty() && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        assertTrue("requests still pending", pending.isEmpty());
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the screen {@code from} asked for, with the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return start(cls, r.intent);
    }

    /** Hands a closed screen's result to the one that started it. */
    static void back(Activity to, Activity closed) throws Exception {
        assertTrue(closed.isFinishing());
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle();
    }

    /** Taps {@code view} of a screen that opens the area picker and answers as the picker does. */
    static void pickArea(Activity a, int view, String p, String c, String d, String code) throws Exception {
        tap(a, view);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NetWorkQueryActivity.class.getName(), r.intent.getComponent().getClassName());
        AddressVO area = new AddressVO();
        area.setCol_002(p);
        area.setCol_003(c);
        area.setCol_004(d);
        area.setCol_005(code);
        shadowOf(a).receiveResult(r.intent, 67, new Intent().putExtra("area", area));
        settle();
    }

    static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps {@code id} and returns the toast it shows. */
    static String toastOf(Activity a, int id) throws Exception {
        ShadowToast.reset();
        tap(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks row {@code n} of the open list dialog. */
    static void choose(int n) throws Exception {
        ListView lv = dialog().getListView();
        lv.performItemClick(lv.getChildAt(n), n, n);
        settle();
    }

    /** Presses the first (left, OK) button of the open dialog. */
    static void ok() throws Exception {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the open date picker with today + {@code days}, then a time picker if one follows. */
    static void pickDay(int days, int hour) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePickerDialog) dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ok();
        if (dialog() instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog()).updateTime(hour, 0);
            ok();
        }
    }

    /** The rows of a list (headers left out); -1 when it has no adapter of its own. */
    static int rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        if (ad instanceof HeaderViewListAdapter) {
            ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        return ad == null ? -1 : ad.getCount();
    }

    /** The texts of row {@code n} (headers left out), joined by spaces. */
    static String row(ListView lv, int n) {
        int at = n + lv.getHeaderViewsCount();
        StringBuilder sb = new StringBuilder();
        texts(lv.getAdapter().getView(at, null, lv), sb);
        return sb.toString().trim();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
