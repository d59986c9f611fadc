/*
 * Exercises the waybill screens with Robolectric and StubServer. The query screen and the scanner
 * both read a number from et_express_num and open ExpressDetailActivity with the found Express
 * under "obj". The query screen also keeps a history in KyeSharedUtils. The detail screen loads
 * route, note picture, dispatch data and a grading check. Each test resets the server and the
 * cached LoginHelper user, and login() plants a user to reach the grading branches. Answers arrive
 * through the main looper, so every step waits with until(), which fails after five seconds.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.Express;
import com.ky.express.bean.UserRegist;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.server.StubServer;
import com.ky.express.utils.KyeSharedUtils;
import com.lorlatix.spanlogistics.R;
import com.zxing.android.CaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The waybill look-up with history, the scanner, the detail and its grading rule. */
@RunWith(AppTestRunner.class)
public class WaybillTest {
    /**
     * Seed waybills: SIGNED has signer 王五 and a note picture, and UNSIGNED gets a dispatch answer.
     */
    static final String SIGNED = "300100000001", UNSIGNED = "300100000002";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        LoginHelper.getInstance().userInfo = null;
    }

    @Test
    public void searchOpensTheDetailKeepsTheNumberAndClearsTheHistory() throws Exception {
        ActivityController<ExpressQueryActivity> ctl = Robolectric.buildActivity(ExpressQueryActivity.class).setup();
        ExpressQueryActivity query = ctl.get();
        // An unknown number opens nothing, shows a toast and is not stored in the history.
        Intent detail = search(query, "999999999999");
        assertNull(detail);
        assertEquals("该编号不存在哦", ShadowToast.getTextOfLatestToast());
        assertNull(new KyeSharedUtils().getOrderQueryHistory(query));

        detail = search(query, SIGNED);
        assertEquals(ExpressDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SIGNED, ((Express) detail.getSerializableExtra("obj")).getCol_003());
        // Pausing and resuming makes the list show the history, which now holds the found number.
        ctl.pause().resume();
        ListView history = query.findViewById(R.id.lsv_expressQuery);
        assertEquals(1, history.getCount());
        assertEquals(SIGNED, history.getAdapter().getItem(0));
        // Tapping a history entry searches that number again and opens the detail.
        history.performItemClick(null, 0, 0);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(shadowOf(query).getNextStartedActivity());

        // Clear empties both the list and the stored history.
        query.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, history.getCount());
        assertNull(new KyeSharedUtils().getOrderQueryHistory(query));
    }

    @Test
    public void scannerOpensTheDetailAndClosesOnABadCode() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A found number opens the detail and leaves the scanner open.
        Intent detail = search(scanner, UNSIGNED);
        assertEquals(UNSIGNED, ((Express) detail.getSerializableExtra("obj")).getCol_003());
        assertFalse(scanner.isFinishing());
        // A text that is no waybill number opens nothing, shows a toast and finishes the scanner.
        assertNull(search(scanner, "http://example.com/x"));
        assertTrue(scanner.isFinishing());
        assertEquals("该编号不存在哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsHeaderRouteNotePictureAndDispatch() throws Exception {
        ExpressDetailActivity signed = detail(SIGNED);
        String header = ((TextView) signed.findViewById(R.id.tv_waybill_state)).getText().toString();
        // Only the start and the signer part of the one-text header are checked. The header is the
        // assert message, so a mismatch shows it.
        assertTrue(header, header.startsWith("运  单  号：" + SIGNED) && header.contains("签  收  人：王五"));
        // Only the signed waybill's grade line starts with 已签收.
        assertEquals("已签收,感谢使用跨越,期待再次为你服务", text(signed, R.id.tv_grade_check_info));
        ListView route = signed.findViewById(R.id.lv_route);
        // Five route entries, with the signing record at index 0.
        assertEquals(5, route.getCount());
        assertEquals("已签收，签收人：王五", ((Express.Route) route.getAdapter().getItem(0)).getRecord());
        ImageView note = signed.findViewById(R.id.iv_note);
        // Waits for the note picture to load. The right tab then shows it and hides the route
        // list.
        until(() -> note.getDrawable() != null);
        signed.findViewById(R.id.rb_right).performClick();
        assertTrue(note.isShown());
        assertFalse(route.isShown());

        // col_328 set: the dispatch answer is appended to the newest route record
        ExpressDetailActivity open = detail(UNSIGNED);
        ListView openRoute = open.findViewById(R.id.lv_route);
        // The dispatch answer arrives after the detail, so this waits until the newest record ends
        // with the courier's name and phone.
        until(() -> ((Express.Route) openRoute.getAdapter().getItem(0)).getRecord().endsWith("派件员 刘师傅 13900000005"));
        assertEquals("感谢使用跨越,期待再次为你服务", text(open, R.id.tv_grade_check_info));
        // The grade button turns off once the check for this waybill answers.
        until(() -> !open.findViewById(R.id.btn_grade).isEnabled());
    }

    @Test
    public void gradingNeedsLoginAndCodeAndAWaybillIsGradedOnce() throws Exception {
        ExpressDetailActivity detail = detail(SIGNED);
        // With no user, grading shows 请先登录 and opens LoginActivity with the FlAG extra set to
        // true.
        Intent login = grade(detail, "请先登录");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("FlAG", false));

        // A user with an empty customer code is sent to the code-binding screen.
        login("");
        assertEquals(BoundClientCodeActivity.class.getName(), grade(detail, "请先绑定客户编码").getComponent().getClassName());

        // With a code, grading succeeds, starts no screen and turns the button off.
        login("1001");
        assertNull(grade(detail, "评分成功"));
        assertFalse(detail.findViewById(R.id.btn_grade).isEnabled());
        // a later visit: the check answers -1 and the button stays off
        ExpressDetailActivity again = detail(SIGNED);
        until(() -> !again.findViewById(R.id.btn_grade).isEnabled());
    }

    @Test
    public void routeShowsTheArrivalAndReturnTimesAsTimes() {
        // Route entries pair a time column with a record column: col_107 with col_112, and col_282
        // with col_281. Here the entry with the later time is at index 0.
        Express express = new Express();
        express.setCol_107("2026-12-01 08:00:00"); // 到件时间
        express.setCol_112("深圳中转场 分拣"); // 分拣记录
        express.setCol_282("2026-12-02 09:00:00"); // 行包总包退回时间
        express.setCol_281("行包总包退回 深圳"); // 行包总包退回
        assertEquals("2026-12-02 09:00:00 行包总包退回 深圳", express.getRoute().get(0).getTime() + " " + express.getRoute().get(0).getRecord());
        assertEquals("2026-12-01 08:00:00 深圳中转场 分拣", express.getRoute().get(1).getTime() + " " + express.getRoute().get(1).getRecord());
    }

    /** Types the number where the screen takes it, searches, and returns the detail screen's intent (null if none). */
    static Intent search(Activity screen, String number) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_express_num)).setText(number);
        // Reset so a toast from an earlier search cannot satisfy the caller's check.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_seach).performClick();
        // the answer closes the progress dialog after the jump
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Null when the search opened nothing. getNextStartedActivity removes the intent it
        // returns, so a later call sees only newer starts.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The detail screen as the search opens it, with its first answers (grade check) in. */
    static ExpressDetailActivity detail(String number) throws InterruptedException {
        // The detail is built from the intent the query screen actually started, so it carries the
        // Express as the search produced it.
        Intent intent = search(Robolectric.buildActivity(ExpressQueryActivity.class).setup().get(), number);
        ExpressDetailActivity detail = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();
        if (SIGNED.equals(number)) {
            // the button starts enabled; wait for the note picture, asked before the check
            until(() -> ((ImageView) detail.findViewById(R.id.iv_note)).getDrawable() != null);
        }
        return detail;
    }

    /** Taps 评分, picks 满意, waits for the toast and returns the screen started (null if none). */
    static Intent grade(ExpressDetailActivity detail, String toast) throws InterruptedException {
        // Reset so the awaited toast is this grade's answer.
        ShadowToast.reset();
        detail.findViewById(R.id.btn_grade).performClick();
        // The latest dialog is the list that the grade button opens, and item 1 is 满意.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        // Picking an item must close the dialog at once. The toast comes only when the server
        // answers, so it is awaited.
        assertFalse(dialog.isShowing());
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return shadowOf(detail).getNextStartedActivity();
    }

    static void login(String customerCode) {
        // Plants a user with no login bean, only a registration whose col_008 holds the customer
        // code. This is what the grading checks read.
        UserRegist regist = new UserRegist();
        regist.setcol_008(customerCode);
        UserInfo user = new UserInfo();
        user.setUserRegist(regist);
        LoginHelper.getInstance().userInfo = user;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each idle, so one already true returns at once. The
        // assert fails the test once 5 s of wall time have passed.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
