/*
 * Tests the points screen, the shop list, the company shop (KyeEshopMainActivity and its filter,
 * search and exchange screens) and the rules behind them. Each test runs against a StubServer that
 * is reset before it, with the seed user logged in. JDShopTest reuses PHONE, loadMore and waitFor
 * from here. login, start, rows and names are package-level helpers: start builds whatever
 * activity the last screen launched, rows and names read a list's adapter, and waitFor polls the
 * main looper until a condition holds or 5 s pass. tearDown dismisses DialogHelper's dialog so it
 * does not carry over into the next test.
 */
package com.ky.express.modules.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.AppTestRunner;
import com.ky.express.dao.LoginAfterEventWorker;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.ui.ShopListActivity;
import com.ky.express.modules.eshop.ui.jd.CitySelectorActivity;
import com.ky.express.modules.eshop.ui.jd.JDEshopMainActivity;
import com.ky.express.modules.eshop.ui.kye.KyeEshopMainActivity;
import com.ky.express.modules.eshop.ui.kye.KyeExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.kye.KyePersonalInfoFillActivity;
import com.ky.express.modules.eshop.ui.kye.KyeProductFilterActivity;
import com.ky.express.modules.eshop.ui.kye.KyeShopSearchActivity;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.server.StubServer;
import com.ky.express.ui.activity.BoundClientCodeActivity;
import com.ky.express.ui.activity.MyIntegralActivity;
import com.lorlatix.spanlogistics.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The points, the shop list, the company shop and the company exchange, with the rules they rest on. */
@RunWith(AppTestRunner.class)
public class PointsShopTest {
    /**
     * Seed user with 2618 points; JDShopTest also keys its saved-form file on this number.
     */
    static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Every test starts with this user logged in; tests that need another user or no user
        // change it afterwards.
        login(PHONE);
    }

    /** Signs the seed user with this phone in (password 123456) and waits for the points the app fetches after it. */
    static void login(String phone) throws InterruptedException {
        // Clearing the cached user keeps the wait below from passing on an earlier login.
        LoginHelper.getInstance().userInfo = null;
        // A one-element array lets the anonymous callback set a flag the lambda below can read.
        final boolean[] done = {false};
        LoginHelper.getInstance().doLogin(phone, "123456", "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object data, int status, String code, String msg) {
                done[0] = true;
            }

            @Override
            public void error(VolleyError error, String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Success alone is not enough: the data fetched after login must have arrived too.
        waitFor(() -> done[0] && LoginHelper.getInstance().getUserInfo().getInteralAndExchangeRate() != null);
    }

    @After
    public void tearDown() {
        DialogHelper.dismiss();   // its dialog must not outlive the test's windows
    }

    @Test
    public void j22SignInOnceADayAndQueryRecordsBetweenDates() throws Exception {
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lsv_intgral);
        TextView score = a.findViewById(R.id.tv_point_score);
        // The list and the score load separately, so both are awaited.
        waitFor(() -> list.getCount() > 1 && "2618".equals(score.getText().toString()));
        assertEquals(1 + 6, list.getCount());   // header + the seed user's records of the last month
        Button sign = a.findViewById(R.id.btn_point_sign);
        assertTrue(sign.isEnabled());

        // A successful sign-in disables the button and relabels it.
        sign.performClick();
        waitFor(() -> !sign.isEnabled());
        assertEquals("已签到", sign.getText().toString());
        // The dialog is captured now, before later dialogs replace the latest one.
        Dialog done = ShadowDialog.getLatestDialog();
        // The sign-in adds one record to the list.
        waitFor(() -> list.getCount() == 1 + 7);
        done.findViewById(R.id.btn_dialog_sure).performClick();
        // After the dialog closes, the score shows 2618 + 10.
        waitFor(() -> "2628".equals(score.getText().toString()));

        // a new visit finds the day signed; a forced second sign-in is refused by the server
        MyIntegralActivity again = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Button sign2 = again.findViewById(R.id.btn_point_sign);
        // A new screen finds today signed and starts with the button disabled.
        waitFor(() -> !sign2.isEnabled());
        // performClick calls the listener even on a disabled view, which forces the second sign-in
        // the server then refuses.
        sign2.performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // records between today-13 and today-7, then an end before the start is refused
        pickDate(again, R.id.timebefore_select, -13);
        pickDate(again, R.id.timetoday_select, -7);
        TextView end = again.findViewById(R.id.timetoday_select);
        String endText = end.getText().toString();
        again.findViewById(R.id.btn_query).performClick();
        ListView list2 = again.findViewById(R.id.lsv_intgral);
        // Two records fall in that week.
        waitFor(() -> list2.getCount() == 1 + 2);
        // An end date 20 days back is before the start, so it is refused and the end label keeps
        // its old text.
        pickDate(again, R.id.timetoday_select, -20);
        assertEquals("结束时间必须大于起始时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(endText, end.getText().toString());
    }

    @Test
    public void j23ShopListOpensTheJdShopOrTheCompanyShop() {
        ShopListActivity a = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.shop_list);
        // The list holds two shops.
        assertEquals(2, list.getCount());
        // Position 1 opens the company shop with EShopType 2; position 0 opens the other shop with
        // 0.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KyeEshopMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("EShopType", -1));
        shadowOf(list).performItemClick(0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(JDEshopMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("EShopType", -1));
    }

    @Test
    public void j26BrowsePageOpenACategoryFilterAPriceBandAndSearch() throws Exception {
        KyeEshopMainActivity main = Robolectric.buildActivity(KyeEshopMainActivity.class,
                new Intent().putExtra("EShopType", 2)).setup().get();
        ListView list = main.findViewById(R.id.lv_shop_list);
        GridView grid = main.findViewById(R.id.gv_classify);
        waitFor(() -> rows(list) == 8 && grid.getCount() == 5);   // 16 products two a row; 可兑换商品 + 4 categories
        // Called directly instead of through the footer.
        main.onLoadMore();
        waitFor(() -> rows(list) == 9);   // the 2 recommended products of page 2

        // Position 1, not id, chooses the category; the filter screen opens on its first
        // sub-category.
        grid.performItemClick(null, 1, 0);   // 办公用品 → its sub-categories, the first (文具) queried
        KyeProductFilterActivity filter = start(main, KyeProductFilterActivity.class);
        ListView found = filter.findViewById(R.id.lv_filter_list);
        // names returns List.toString, so order and the exact format count.
        waitFor(() -> names(found).equals("[中性笔12支, 笔记本套装, 文件收纳盒]"));
        ((ListView) filter.findViewById(R.id.lv_left)).performItemClick(null, 1, 0);   // 办公设备
        waitFor(() -> names(found).equals("[计算器, 碎纸机, 激光打印机, 护眼台灯]"));
        ((ListView) filter.findViewById(R.id.lv_integral)).performItemClick(null, 1, 0);   // 300-500
        waitFor(() -> names(found).equals("[碎纸机, 护眼台灯]"));

        main.findViewById(R.id.title_center_layout).performClick();
        KyeShopSearchActivity search = start(main, KyeShopSearchActivity.class);
        // An empty box starts nothing.
        search.findViewById(R.id.title_right_layout).performClick();   // an empty search does nothing
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.title_center_edit)).setText("购物卡");
        search.findViewById(R.id.title_right_layout).performClick();
        KyeProductFilterActivity result = start(search, KyeProductFilterActivity.class);
        ListView hits = result.findViewById(R.id.lv_filter_list);
        waitFor(() -> names(hits).equals("[50元购物卡, 100元购物卡, 200元购物卡, 800元购物卡]"));
        // the word is kept: a later search screen offers it, and a tap puts it back in the box
        KyeShopSearchActivity later = Robolectric.buildActivity(KyeShopSearchActivity.class).setup().get();
        ViewGroup tags = later.findViewById(R.id.id_flowlayout);
        // The first tag puts its word back in the box.
        tags.getChildAt(0).performClick();
        assertEquals("购物卡", ((EditText) later.findViewById(R.id.title_center_edit)).getText().toString());
    }

    /** A failed load-more leaves its page to be asked for again. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        KyeEshopMainActivity main = Robolectric.buildActivity(KyeEshopMainActivity.class,
                new Intent().putExtra("EShopType", 2)).setup().get();
        ListView list = main.findViewById(R.id.lv_shop_list);
        waitFor(() -> rows(list) == 8);
        // The next product request fails on the server.
        StubServer.get().route("Find_TAPP_KYE_Product", p -> {
            throw new IllegalStateException("down");
        });
        loadMore(main);
        // Restores normal answers for the retry.
        StubServer.reset();
        loadMore(main);
        // 16 + 2 products give 9 rows only if the retry asked for page 2 again.
        assertEquals(9, rows(list));   // page 2, not page 3
    }

    /** A new price band starts at page 1 again: the next load-more brings its page 2. */
    @Test
    public void filterChangeStartsAgainAtPageOne() throws Exception {
        ClassItem all = new ClassItem("全部");
        // The list holds only this entry, so the screen queries it at once.
        all.setID(-1);   // no category condition: all 20 products, 10 a page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KyeShopJumpManager.jumpKyeProductFilterActivity(host, new ArrayList<>(Arrays.asList(all)), "筛选");
        KyeProductFilterActivity filter = start(host, KyeProductFilterActivity.class);
        ListView found = filter.findViewById(R.id.lv_filter_list);
        // Page 1: ten of the 20 products, five rows.
        waitFor(() -> rows(found) == 5);
        loadMore(filter);
        // Page 2 brings all 20, ten rows.
        assertEquals(10, rows(found));
        ((ListView) filter.findViewById(R.id.lv_integral)).performItemClick(null, 0, 0);   // 0-300: 14 products
        waitFor(() -> rows(found) == 5);
        loadMore(filter);
        // Its page 2 adds the last four: 14 products, seven rows.
        assertEquals(7, rows(found));
    }

    /** The category filter opened without its category list lists all products; without a query map it sends nothing and leaves no dialog. */
    @Test
    public void categoryFilterWithoutItsListOrQueryMap() throws Exception {
        // A Params with an empty map, and no category list extra at all.
        Constant.Params params = new Constant.Params();
        params.setMap(new HashMap<>());
        Intent intent = new Intent().putExtra("type", Constant.Type.CLASS).putExtra("params", params);
        KyeProductFilterActivity filter = Robolectric.buildActivity(KyeProductFilterActivity.class, intent).setup().get();
        // Without a category list, the screen lists all products: page 1, ten products, five rows.
        waitFor(() -> rows(filter.findViewById(R.id.lv_filter_list)) == 5);
        // The same intent again, now with a Params that has no map.
        intent.putExtra("params", new Constant.Params());
        Robolectric.buildActivity(KyeProductFilterActivity.class, intent).setup();
        // A dialog was created but none is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j27ExchangeWithAFilledFormTakesThePointsOff() throws Exception {
        // Granted before the form opens, as at install.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        KyeExchangeDetailsActivity details = details("保温杯");   // 10 yuan = 2000 points
        details.findViewById(R.id.exchange).performClick();
        KyePersonalInfoFillActivity form = start(details, KyePersonalInfoFillActivity.class);
        form.findViewById(R.id.id_address_content).performClick();
        Intent area = shadowOf(form).getNextStartedActivity();
        assertEquals(CitySelectorActivity.class.getName(), area.getComponent().getClassName());
        // The picker's result is fed back directly, with only the address extra.
        shadowOf(form).receiveResult(area, 64, new Intent().putExtra("address", "北京朝阳区三环以内"));
        ((EditText) form.findViewById(R.id.id_details_address_edit)).setText("一路1号");

        form.findViewById(R.id.id_submit).performClick();   // no consignee
        // Runs whatever the refused submit posted before checking that only a toast appeared.
        ShadowLooper.idleMainLooper();
        assertEquals(form.getString(R.string.submit_no_full_hint), ShadowToast.getTextOfLatestToast());
        // The incomplete form opens no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.id_consignee_edit)).setText("张三");
        form.findViewById(R.id.id_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 确定
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful order finishes both screens.
        assertTrue(form.isFinishing() && details.isFinishing());
        // 2618 − 2000 leaves 618 in the server's store, and the app's cached user is refreshed to
        // match.
        assertEquals(618, StubServer.get().store().balance(PHONE));
        waitFor(() -> LoginHelper.getInstance().getUserInfo().getAvbCredit() == 618);
    }

    @Test
    public void exchangeNeedsMorePointsThanTheProductCosts() throws Exception {
        KyeExchangeDetailsActivity dear = details("中性笔12支");   // 3000 points > 2618
        dear.findViewById(R.id.exchange).performClick();
        // Lets posted work run before the toast and the absent start are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("您当前积分不够兑换礼品哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dear).getNextStartedActivity());

        // 2618 − 618 = 2000 points.
        StubServer.get().store().addPoints(PHONE, -618, "test", "adjust");   // exactly the 2000 保温杯 costs
        // Refreshes the cached user, so the app sees the lowered balance.
        new LoginAfterEventWorker().start();
        waitFor(() -> LoginHelper.getInstance().getUserInfo().getAvbCredit() == 2000);
        KyeExchangeDetailsActivity equal = details("保温杯");
        equal.findViewById(R.id.exchange).performClick();
        ShadowLooper.idleMainLooper();
        // Points equal to the cost are refused too: the check needs more points than the product
        // costs.
        assertEquals("您当前积分不够兑换礼品哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(equal).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutCustomerCodeIsSentToBindItAndNoOrderIsSent() throws Exception {
        // A second seed user, with no customer code bound.
        String unbound = "13800000002";
        // Enough points for the points check to pass, so the customer code is what stops the
        // order.
        StubServer.get().store().addPoints(unbound, 5000, "test", "adjust");
        login(unbound);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        KyeExchangeDetailsActivity details = details("保温杯");
        details.findViewById(R.id.exchange).performClick();
        KyePersonalInfoFillActivity form = start(details, KyePersonalInfoFillActivity.class);
        ((TextView) form.findViewById(R.id.id_address_content)).setText("北京朝阳区三环以内");
        ((EditText) form.findViewById(R.id.id_details_address_edit)).setText("一路1号");
        ((EditText) form.findViewById(R.id.id_consignee_edit)).setText("李四");
        form.findViewById(R.id.id_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The form sends the user to bind a customer code; start asserts that screen's class.
        start(form, BoundClientCodeActivity.class);
        // Gives any request time to be answered before the toast and the balance are checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("未绑定客户编码", ShadowToast.getTextOfLatestToast());   // no reply to an order sent without its fields
        assertFalse(form.isFinishing());
        // The balance is untouched, so no order went through.
        assertEquals(5000, StubServer.get().store().balance(unbound));
    }

    @Test
    public void j22ThePointsScreenOpenedLoggedOutTakesItsButtons() throws Exception {
        LoginHelper.getInstance().clearUserInfo();
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // Both buttons are tapped without a user; the screen must stay open.
        a.findViewById(R.id.btn_query).performClick();
        a.findViewById(R.id.btn_point_sign).performClick();
        assertFalse(a.isFinishing());
    }

    /** The details screen of a product as the company shop's main list opens it. */
    static KyeExchangeDetailsActivity details(String name) throws Exception {
        KyeEshopMainActivity main = Robolectric.buildActivity(KyeEshopMainActivity.class,
                new Intent().putExtra("EShopType", 2)).setup().get();
        ListView list = main.findViewById(R.id.lv_shop_list);
        // Waits only for the first page to arrive.
        waitFor(() -> rows(list) > 0);
        // Positions include the header and footer; their views have no product container, so row
        // is null and they are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            ViewGroup row = list.getAdapter().getView(i, null, list).findViewById(R.id.ll_inter_item_contain);
            for (int c = 0; row != null && c < row.getChildCount(); c++) {
                if (name.equals(((TextView) row.getChildAt(c).findViewById(R.id.tv_product_name)).getText().toString())) {
                    row.getChildAt(c).performClick();
                    // Opens the cell whose name matches, then builds the details screen it
                    // started.
                    return start(main, KyeExchangeDetailsActivity.class);
                }
            }
        }
        // Only the first page is searched.
        throw new AssertionError("no product " + name);
    }

    /** Taps the list's "more" footer and waits for that page's reply. */
    static void loadMore(Activity a) throws InterruptedException {
        TextView more = a.findViewById(R.id.xlistview_footer_hint_textview);
        more.performClick();
        // The footer returns to its normal hint once the reply, good, empty or failed, is handled.
        waitFor(() -> a.getString(R.string.xlistview_footer_hint_normal).equals(more.getText().toString()));
    }

    /** Starts the activity the given one asked for, with that intent. */
    static <T extends Activity> T start(Activity from, Class<T> cls) {
        // Consumes the next started intent, so calls must follow the order the screens started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The product rows of a shop list (two products a row, without the list's header and footer views). */
    static int rows(ListView list) {
        // The wrapped adapter's count leaves out the list's header and footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The product names a shop list shows, in order. */
    static String names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Header and footer positions have no product container and are skipped.
            ViewGroup row = list.getAdapter().getView(i, null, list).findViewById(R.id.ll_inter_item_contain);
            for (int c = 0; row != null && c < row.getChildCount(); c++) {
                // Invisible cells are skipped, so the hidden right cell of an odd last row adds no
                // name.
                if (row.getChildAt(c).getVisibility() == View.VISIBLE) {
                    names.add(((TextView) row.getChildAt(c).findViewById(R.id.tv_product_name)).getText().toString());
                }
            }
        }
        return names.toString();
    }

    /** Taps a date label and picks the day that many days from today in the picker it opens. */
    static void pickDate(Activity a, int label, int days) {
        a.findViewById(label).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day is counted from today; Calendar months are zero-based, as updateDate expects.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date; idling then runs the screen's handling of it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline 5000 ms from now.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs queued main-thread work, then sleeps 20 ms so background replies can
            // arrive.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that turns true at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
