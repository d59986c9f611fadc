package com.ky.express.modules.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.AppTestRunner;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.ui.ShopListActivity;
import com.ky.express.modules.eshop.ui.jd.JDEshopMainActivity;
import com.ky.express.modules.eshop.ui.kye.KyeEshopMainActivity;
import com.ky.express.server.StubServer;
import com.ky.express.ui.activity.MyIntegralActivity;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** J22 points, J23 shop list, J26 company shop, J27 company exchange, with the rules they rest on. */
@RunWith(AppTestRunner.class)
public class PointsShopTest {
    static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        LoginHelper.getInstance().userInfo = null;
        final boolean[] done = {false};
        LoginHelper.getInstance().doLogin(PHONE, "123456", "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object data, int status, String code, String msg) {
                done[0] = true;
            }

            @Override
            public void error(VolleyError error, String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0] && LoginHelper.getInstance().getUserInfo().getInteralAndExchangeRate() != null);
    }

    @Test
    public void j22SignInOnceADayAndQueryRecordsBetweenDates() throws Exception {
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lsv_intgral);
        TextView score = a.findViewById(R.id.tv_point_score);
        waitFor(() -> list.getCount() > 1 && "2618".equals(score.getText().toString()));
        assertEquals(1 + 6, list.getCount());   // header + the seed user's records of the last month
        Button sign = a.findViewById(R.id.btn_point_sign);
        assertTrue(sign.isEnabled());

        sign.performClick();
        waitFor(() -> !sign.isEnabled());
        assertEquals("已签到", sign.getText().toString());
        Dialog done = ShadowDialog.getLatestDialog();
        waitFor(() -> list.getCount() == 1 + 7);
        done.findViewById(R.id.btn_dialog_sure).performClick();
        waitFor(() -> "2628".equals(score.getText().toString()));

        // a new visit finds the day signed; a forced second sign-in is refused by the server
        MyIntegralActivity again = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Button sign2 = again.findViewById(R.id.btn_point_sign);
        waitFor(() -> !sign2.isEnabled());
        sign2.performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // records between today-13 and today-7, then an end before the start is refused
        pickDate(again, R.id.timebefore_select, -13);
        pickDate(again, R.id.timetoday_select, -7);
        TextView end = again.findViewById(R.id.timetoday_select);
        String endText = end.getText().toString();
        again.findViewById(R.id.btn_query).performClick();
        ListView list2 = again.findViewById(R.id.lsv_intgral);
        waitFor(() -> list2.getCount() == 1 + 2);
        pickDate(again, R.id.timetoday_select, -20);
        assertEquals("结束时间必须大于起始时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(endText, end.getText().toString());
    }

    @Test
    public void j23ShopListOpensTheJdShopOrTheCompanyShop() {
        ShopListActivity a = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.shop_list);
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KyeEshopMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("EShopType", -1));
        shadowOf(list).performItemClick(0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(JDEshopMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("EShopType", -1));
    }

    /** Taps a date label and picks the day that many days from today in the picker it opens. */
    static void pickDate(Activity a, int label, int days) {
        a.findViewById(label).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
