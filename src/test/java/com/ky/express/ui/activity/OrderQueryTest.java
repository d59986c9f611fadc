/*
 * Checks the order and query screens against the stub server, each test starting with the seed
 * user logged in through OrderUi.loginSeedUser. Most steps go through OrderUi, whose tap, start
 * and pickArea settle the app's Volley queue so that asserts see the answers. A few steps use
 * performClick without settling, to leave a screen between a request and its answer. Some tests
 * reroute server handlers, and hold delays one route until a latch is counted down, to check that
 * a late answer lands on the field or tab it belongs to.
 */
package com.ky.express.ui.activity;

import static com.ky.express.ui.activity.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.AddressVO;
import com.ky.express.bean.Express;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.server.StubServer;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** My orders, sent and cash-on-delivery parcels, freight, delivery time, balance and feedback. */
@RunWith(AppTestRunner.class)
public class OrderQueryTest {

    @Before
    public void setUp() throws Exception {
        // Re-seeds the stub server and logs in before each test, so a route or cached-user change
        // made in one test does not carry into the next.
        loginSeedUser();
    }

    @Test
    public void ordersOfTodayAndOfAPickedDayAreListed() throws Exception {
        CheckTheOrderActivity act = start(CheckTheOrderActivity.class, new Intent());
        ListView lv = (ListView) act.findViewById(R.id.id_listview);
        assertEquals(2, rows(lv));
        // row skips the list's header views, so index 1 is the second of today's two orders.
        assertEquals("已审核 已揽收 13800000001 深圳市 深圳市南山区科技园南区1号", row(lv, 1));
        // The right tab opens a date picker. pickDay answers it with yesterday at hour 0, which
        // lists one order.
        tap(act, R.id.radiobutton_right);
        pickDay(-1, 0);
        assertEquals(1, rows(lv));
        tap(act, R.id.xlistview_header_hint_textview); // a refresh repeats the picked day
        assertEquals(1, rows(lv));
        // Resets the toasts so the check below sees only what the pick thirty days back shows.
        ShadowToast.reset();
        // Not settled here: the picker opens on the click, and pickDay settles after pressing its
        // OK.
        act.findViewById(R.id.radiobutton_right).performClick();
        pickDay(-30, 0);
        assertEquals("未查询到记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(lv));
        // Back on the left tab, a refresh fetches today again instead of the last picked day.
        tap(act, R.id.radiobutton_left);
        tap(act, R.id.xlistview_header_hint_textview); // and on the today tab, today
        assertEquals(2, rows(lv));
    }

    @Test
    public void anEmptyTodayIsNotFetchedAgainAndAFailedRefreshStopsTheIndicator() throws Exception {
        // With the state query answering an empty datas list, today is empty from the start.
        StubServer.get().route("Find_TA_LogisticsXDByState", q -> Map.of("datas", List.of()));
        CheckTheOrderActivity act = start(CheckTheOrderActivity.class, new Intent());
        tap(act, R.id.radiobutton_right);
        ShadowToast.reset();
        // A refetch of an empty list would show the no-records toast that the empty picked day
        // produced earlier, so a count of zero means nothing was fetched.
        tap(act, R.id.radiobutton_left);
        assertEquals(0, ShadowToast.shownToastCount()); // today's empty list is kept, not taken for unopened

        // The rerouted handler throws, so the next refresh fails on the server side.
        StubServer.get().route("Find_TA_LogisticsXDByState", q -> {
            throw new IllegalStateException("server down");
        });
        String idle = text(act, R.id.xlistview_header_hint_textview);
        tap(act, R.id.xlistview_header_hint_textview);
        // A hint text equal to its idle text means the pull-refresh header went back to rest after
        // the failure.
        assertEquals(idle, text(act, R.id.xlistview_header_hint_textview));
    }

    @Test
    public void sentAndCashOnDeliveryParcelsListAndOpenTheirDetail() throws Exception {
        // state 0 with qType 0 lists sent parcels; qType 1 below lists cash-on-delivery parcels.
        SenderOrderQueryActivity sent = start(SenderOrderQueryActivity.class,
                new Intent().putExtra("state", 0).putExtra("qType", 0));
        ListView lv = (ListView) sent.findViewById(R.id.id_listview);
        assertEquals(1, rows(lv));
        // The send time varies, so it is matched with a wildcard, and the row text serves as the
        // failure message.
        assertTrue(row(lv, 0), row(lv, 0).matches("运单号:300100000002 寄件时间:.* 收件人:钱七 收件公司:深圳示例商贸有限公司"));
        // Item positions count the list's header, so position 1 is data row 0.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(sent).getNextStartedActivity();
        assertEquals(ExpressDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped parcel as a Serializable Express under "obj".
        assertEquals("300100000002", ((Express) detail.getSerializableExtra("obj")).getCol_003());

        SenderOrderQueryActivity cod = start(SenderOrderQueryActivity.class,
                new Intent().putExtra("state", 0).putExtra("qType", 1));
        lv = (ListView) cod.findViewById(R.id.id_listview);
        assertTrue(row(lv, 0), row(lv, 0).matches("运单号:300100000003 寄件时间:.* 寄件人:.+ 寄件公司:上海示例贸易有限公司"));
    }

    @Test
    public void freightFollowsTheWeightAndNeedsDestinationWeightAndMode() throws Exception {
        FreightCalculationActivity act = start(FreightCalculationActivity.class, new Intent());
        // The origin is filled from the logged-in customer without any tap.
        assertEquals("深圳南山", text(act, R.id.id_original_place_text));
        assertTrue(text(act, R.id.id_charging_method_text).startsWith("运费 = 首重价格"));
        // The inputs are checked one at a time, in order: destination, weight, service mode. Each
        // toastOf resets the toasts first, so the text returned belongs to this tap.
        assertEquals("请选择目的地", toastOf(act, R.id.id_query_btn));
        pickArea(act, R.id.id_destination_text, "上海市", "上海市", "浦东新区", "310115");
        assertEquals("请填写重量", toastOf(act, R.id.id_query_btn));
        type(act, R.id.id_weight_edit, "1");
        assertEquals("请选择服务方式", toastOf(act, R.id.id_query_btn));
        tap(act, R.id.id_service_choise_text);
        choose(1);
        // Picking service row 1 loads that mode's price rule into the weight text.
        assertEquals("首重1kg 22元，续重8元/kg，最大100kg", text(act, R.id.id_weight_text));
        tap(act, R.id.id_query_btn);
        // 19.80 is the 22 first-kilo price at 90 percent: 22 × 0.9 = 19.80.
        assertEquals("19.80元", text(act, R.id.id_need_pay_text));
        type(act, R.id.id_weight_edit, "3"); // two more started kg at 8 元, 90 % for customer 1001
        tap(act, R.id.id_query_btn);
        // For 3 kg the price is 22 + 2 × 8 = 38, and 38 × 0.9 = 34.20.
        assertEquals("34.20元", text(act, R.id.id_need_pay_text));
    }

    @Test
    public void deliveryTimeComesBackForTwoAreasAndAMode() throws Exception {
        TimeQueryActivity act = start(TimeQueryActivity.class, new Intent());
        // The inputs are checked in order: origin, destination, then service mode.
        assertEquals("请选择原寄地", toastOf(act, R.id.id_query_btn));
        pickArea(act, R.id.id_original_place_layout, "广东省", "深圳市", "南山区", "440305");
        assertEquals("请选择目的", toastOf(act, R.id.id_query_btn));
        pickArea(act, R.id.id_destination_layout, "上海市", "上海市", "浦东新区", "310115");
        assertEquals("请选择服务方式", toastOf(act, R.id.id_query_btn));
        tap(act, R.id.id_service_mode_text);
        choose(1);
        tap(act, R.id.id_query_btn);
        // The expected arrival is built from the local date, tomorrow at 18:00, so the check holds
        // whatever day it runs.
        assertEquals("预计 " + LocalDate.now().plusDays(1) + " 18:00 前送达", text(act, R.id.id_arrival_time_text));
    }

    @Test
    public void theBalanceIsTheCustomersAndZeroWithoutOne() throws Exception {
        // The balance sits in the list's first row, which balance() reads at adapter position 0.
        MyBalanceActivity act = start(MyBalanceActivity.class, new Intent());
        assertEquals("余额 1280.50", balance(act));
        // Blanking col_008, the customer code loginSeedUser checks, leaves the next screen without
        // a customer, and the balance then shows 0.
        LoginHelper.getInstance().getUserInfo().getUserRegist().setcol_008("");
        act = start(MyBalanceActivity.class, new Intent());
        assertEquals("余额 0", balance(act));
    }

    private static String balance(MyBalanceActivity act) {
        ListView lv = (ListView) act.findViewById(R.id.lsv_myBalance);
        // A null convert view makes the adapter inflate a fresh row, whose two texts are read.
        View head = lv.getAdapter().getView(0, null, lv);
        return ((TextView) head.findViewById(R.id.tv_point_point)).getText() + " "
                + ((TextView) head.findViewById(R.id.tv_point_score)).getText();
    }

    @Test
    public void feedbackNeedsContentAndIsStored() throws Exception {
        CustomerMessageActivity act = start(CustomerMessageActivity.class, new Intent());
        // Choosing row 1 of the type list sets the suggestion type and hides the complaint-type
        // row.
        tap(act, R.id.id_suggestion_type_text);
        choose(1);
        assertEquals("建议", text(act, R.id.id_suggestion_type_text));
        assertEquals(View.GONE, act.findViewById(R.id.id_complaint_type_text).getVisibility());
        // Empty content is refused with a toast before anything is submitted.
        assertEquals("内容  不能为空!", toastOf(act, R.id.id_submit_btn));
        type(act, R.id.id_content_edit, "希望周末也能上门取件");
        assertEquals("提交成功!", toastOf(act, R.id.id_submit_btn));
        // After a successful submit the screen finishes itself.
        assertTrue(act.isFinishing());
        // The stored record carries the logged-in user's name and phone alongside the content.
        Map<String, Object> stored = StubServer.get().store().feedback.get(0);
        assertEquals("张三 13800000001 希望周末也能上门取件", stored.get("name") + " " + stored.get("tel") + " " + stored.get("content"));
    }

    @Test
    public void theDateTabOpensOnePickerAndTodaysLateAnswerStaysWithToday() throws Exception {
        CheckTheOrderActivity act = start(CheckTheOrderActivity.class, new Intent());
        ListView lv = (ListView) act.findViewById(R.id.id_listview);
        // performClick without settle, so today's refresh is still in flight when the date tab is
        // tapped.
        act.findViewById(R.id.xlistview_header_hint_textview).performClick(); // today's answer comes in on the date tab
        act.findViewById(R.id.radiobutton_right).performClick();
        // Settling delivers today's late answer while the date tab is showing.
        settle();
        // Exactly one showing date picker means the tab tap did not stack a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DatePickerDialog && d.isShowing()).count());
        // Today's late answer did not fill the date tab's list.
        assertEquals(0, rows(lv));
        // The picker is dismissed without a date. Back on the left tab, today's two orders show.
        dialog().dismiss();
        tap(act, R.id.radiobutton_left);
        assertEquals(2, rows(lv));
    }

    @Test
    public void anOriginAnswerArrivingWhileTheDestinationIsPickedFillsTheOrigin() throws Exception {
        // Holds the origin lookup so that its answer is still pending when the destination row is
        // tapped.
        CountDownLatch origin = hold("Find_TB_CompanyJJ");
        // Built without OrderUi.start, so nothing is settled and the origin request stays open.
        FreightCalculationActivity act = Robolectric.buildActivity(FreightCalculationActivity.class).setup().get();
        act.findViewById(R.id.id_destination_text).performClick();
        // Releasing the latch lets the held origin answer arrive while the destination picker is
        // open.
        origin.countDown();
        settle();
        // 67 is the result code the area picker answers with, as in pickArea. The destination
        // arrives after the origin answer.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 67, picked("上海市", "上海市", "浦东新区", "310115"));
        settle();
        // Reading both fields at once shows that the late origin answer filled the origin and left
        // the destination alone.
        assertEquals("深圳南山|上海市上海市浦东新区", text(act, R.id.id_original_place_text) + "|" + text(act, R.id.id_destination_text));
    }

    @Test
    public void aFreightServiceModeIsChosenWithoutLogin() throws Exception {
        // With no cached user, the service list still opens and row 1 can be picked.
        LoginHelper.getInstance().clearUserInfo();
        FreightCalculationActivity act = start(FreightCalculationActivity.class, new Intent());
        tap(act, R.id.id_service_choise_text);
        choose(1);
        assertEquals("次日达", text(act, R.id.id_service_choise_text));
    }

    @Test
    public void anOriginCodeArrivingAfterTheDestinationTapStaysTheOrigins() throws Exception {
        // Holds the area-code lookup so that the origin's code is still in flight when the
        // destination row is tapped.
        CountDownLatch code = hold("Find_BPointByArea");
        TimeQueryActivity act = start(TimeQueryActivity.class, new Intent());
        tap(act, R.id.id_original_place_layout);
        // Answers the origin picker directly, without settling, so the code lookup it starts stays
        // held.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 67, picked("广东省", "深圳市", "南山区", "440305"));
        // Tapped without settling, so the held origin code arrives after the destination tap.
        act.findViewById(R.id.id_destination_layout).performClick();
        code.countDown();
        settle();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 67, picked("上海市", "上海市", "浦东新区", "310115"));
        settle();
        tap(act, R.id.id_service_mode_text);
        choose(1);
        tap(act, R.id.id_query_btn);
        // Getting the same arrival as the plain delivery-time test shows the late code was kept as
        // the origin's.
        assertEquals("预计 " + LocalDate.now().plusDays(1) + " 18:00 前送达", text(act, R.id.id_arrival_time_text));
    }

    /** The server holds its answers to {@code name} until the returned latch is counted down (at most 2 s, within the app's timeout). */
    @SuppressWarnings("unchecked")
    private static CountDownLatch hold(String name) throws Exception {
        // Reads the server's private routes map by reflection to get the current handler, which
        // the wrapper then calls.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler h = ((Map<String, StubServer.Handler>) routes.get(StubServer.get())).get(name);
        CountDownLatch latch = new CountDownLatch(1);
        StubServer.get().route(name, q -> {
            try {
                // Blocks the server thread for at most 2 s. On timeout the await just returns, and
                // the answer is sent anyway.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers.
                Thread.currentThread().interrupt();
            }
            // The captured handler builds the answer, so only its timing changes.
            return h.handle(q);
        });
        return latch;
    }

    /** The area picker's answer naming this area. */
    private static Intent picked(String p, String c, String d, String code) {
        // Fills the same four fields as OrderUi.pickArea: province, city, district and area code
        // in col_002 to col_005.
        AddressVO area = new AddressVO();
        area.setCol_002(p);
        area.setCol_003(c);
        area.setCol_004(d);
        area.setCol_005(code);
        return new Intent().putExtra("area", area);
    }
}
