/*
 * Drives the shop screens of the JDEshopMainActivity family, the area picker, the cash-exchange
 * tabs and the VIP list under Robolectric, against a StubServer started once per class and reset
 * before every test. Each test logs the seed user in through LoginHelper, then starts screens from
 * a plain host Activity. It follows each navigation by taking the intent the previous activity
 * launched and building that activity (open). Server replies arrive asynchronously, so checks go
 * through PointsShopTest.waitFor, which idles the main looper until a condition holds. The
 * StubServer store and routes and the LoginHelper singleton are shared across the steps, and tests
 * change them mid-test to force refusals and failures.
 */
package com.ky.express.modules.eshop;

import static com.ky.express.modules.eshop.PointsShopTest.PHONE;
import static com.ky.express.modules.eshop.PointsShopTest.loadMore;
import static com.ky.express.modules.eshop.PointsShopTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.AppTestRunner;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.adapter.EshopMainAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.jd.JDArea;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.fragment.IntegralForRedEnvelopesFragment;
import com.ky.express.modules.eshop.fragment.VPCouponFragment;
import com.ky.express.modules.eshop.ui.jd.AllClassificationActivity;
import com.ky.express.modules.eshop.ui.jd.CitySelectorActivity;
import com.ky.express.modules.eshop.ui.jd.JDEshopMainActivity;
import com.ky.express.modules.eshop.ui.jd.JDExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.jd.JDPersonalInfoFillActivity;
import com.ky.express.modules.eshop.ui.jd.ProductFilterActivity;
import com.ky.express.modules.eshop.ui.jd.ShopSearchActivity;
import com.ky.express.modules.eshop.ui.vip.VIPExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.vip.VIPShopActivity;
import com.ky.express.modules.eshop.ui.vip.VIPShopListActivity;
import com.ky.express.modules.eshop.ui.vip.VPShopMainActivity;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.modules.eshop.utils.ShopSharedUtils;
import com.ky.express.server.StubServer;
import com.ky.express.ui.activity.LoginActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The JD shop, the JD exchange with the area picker, the cash exchange and the VIP screens. */
@RunWith(AppTestRunner.class)
public class JDShopTest {
    /**
     * Plain activity built anew in setUp; it is the launcher for the jump managers and the context
     * for adapters built by hand, so every test starts from a screen with no shop state.
     */
    private Activity host;

    /**
     * The server is started once for the class; per-test isolation comes from StubServer.reset in
     * setUp instead.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The seed user 13800000001 (2618 points) logged in, no saved delivery form, READ_CONTACTS granted as at install. */
    @Before
    public void setUp() throws Exception {
        // Reset comes first, so route overrides and point changes an earlier test installed no
        // longer answer this test's requests.
        StubServer.reset();
        // Clearing the cached user makes the wait below depend on this login; otherwise the
        // previous test's user would satisfy it at once.
        LoginHelper.getInstance().userInfo = null;
        // The delivery form must start empty: j25's first submit expects the incomplete-form
        // toast, and the logout test asserts this file is never created.
        new File(KyeSys.getCWHideFolder(), "JD_INFOmATION_KEY" + PHONE).delete();   // the form saved by an earlier run
        // Only the error callback is given, and it fails the test; success is detected by polling
        // the singleton below rather than through a callback.
        LoginHelper.getInstance().doLogin(PHONE, "123456", "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // The user object arrives before the data fetched after login, so both are awaited;
        // screens opened too early would show points without it.
        waitFor(() -> LoginHelper.getInstance().getUserInfo() != null
                && LoginHelper.getInstance().getUserInfo().getInteralAndExchangeRate() != null);
        // Built after the login so the host exists only once a user is in place.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void j24BrowsePagesCategoriesAndSearch() throws Exception {
        JDEshopMainActivity main = openJdShop();
        ListView list = main.findViewById(R.id.lv_shop_list);
        // The header shows the seed user's 2618 points.
        assertEquals("可用积分：2618", text(main, R.id.tv_integral));
        // The footer hint view is the list's load-more trigger; rows hold two products each, so 18
        // products give 9 rows.
        main.findViewById(R.id.xlistview_footer_hint_textview).performClick();   // load more
        waitFor(() -> rows(list) == 9);                                            // 16 + 2 products

        // tile 0: what the points buy (≤ 2618 * RATE = 13 yuan)
        AdapterView<?> grid = main.findViewById(R.id.gv_classify);
        // Tile 0 must open the filter screen with type KDH, the points-affordable listing.
        grid.performItemClick(null, 0, 0);
        ProductFilterActivity kdh = open(main, ProductFilterActivity.class);
        assertEquals(Constant.Type.KDH, kdh.getIntent().getIntExtra("type", -1));
        // One row means one or two affordable products.
        waitFor(() -> rows(kdh.findViewById(R.id.lv_filter_list)) == 1);

        // tile 7: all categories; one without sub-categories, then 数码 (its first leaf 手机配件)
        grid.performItemClick(null, 7, 7);
        AllClassificationActivity all = open(main, AllClassificationActivity.class);
        AdapterView<?> classes = all.findViewById(R.id.class_gridview);
        // The all-categories grid holds eight categories.
        assertEquals(8, classes.getCount());
        // Position 7 has no sub-categories, so it only toasts and starts nothing (null next
        // intent).
        classes.performItemClick(null, 7, 7);
        assertEquals("正在建设中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(all).getNextStartedActivity());
        classes.performItemClick(null, 0, 0);
        ProductFilterActivity byClass = open(all, ProductFilterActivity.class);
        // The filter screen opens on the category's first leaf and names it in its header.
        assertEquals("手机配件", text(byClass, R.id.tv_class_name));
        waitFor(() -> rows(byClass.findViewById(R.id.lv_filter_list)) == 1);     // 数据线, 移动电源

        // search from the title box; the word is kept as history
        main.findViewById(R.id.title_center_layout).performClick();
        ShopSearchActivity search = open(main, ShopSearchActivity.class);
        ((EditText) search.findViewById(R.id.title_center_edit)).setText("耳机");
        // The right title button runs the search with the typed word.
        search.findViewById(R.id.title_right_layout).performClick();
        ProductFilterActivity found = open(search, ProductFilterActivity.class);
        waitFor(() -> rows(found.findViewById(R.id.lv_filter_list)) == 1);
        // The history is read back from shared storage with the search screen as context.
        assertTrue(ShopSharedUtils.getJDSearchHistory(search).contains("耳机"));
    }

    /** Without a stored user the shop still opens and lists the first page. */
    @Test
    public void jdShopOpensWithoutAStoredUser() throws Exception {
        // The cached user is cleared after setUp's login, so the shop must start without a stored
        // user.
        LoginHelper.getInstance().clearUserInfo();
        // Built directly rather than through the jump manager, so no intent extras are given.
        JDEshopMainActivity main = Robolectric.buildActivity(JDEshopMainActivity.class).setup().get();
        // Eight rows are the 16 products of page 1.
        waitFor(() -> rows(main.findViewById(R.id.lv_shop_list)) == 8);
    }

    /** A failed or empty load-more leaves its page to be asked for again. */
    @Test
    public void aFailedOrEmptyLoadMoreIsAskedForAgain() throws Exception {
        // The shop must have its first page (8 rows) before the three load-mores start.
        JDEshopMainActivity main = openJdShop();
        loadMoreAfterAFailedAndAnEmptyPage(main);
        // The helper's third load-more succeeded; 16 + 2 products give 9 rows only if it asked for
        // page 2, so neither the failure nor the empty answer advanced the page counter.
        assertEquals(9, rows(main.findViewById(R.id.lv_shop_list)));   // page 2
    }

    /** The filter screen's page counter: a failed or empty load-more gives its page back; a new category starts at page 1. */
    @Test
    public void filterPagesAfterAFailedLoadMoreAndACategoryChange() throws Exception {
        // The category list starts with this entry, so the screen opens on it.
        ClassItem all = new ClassItem("全部");
        all.setID(-1);   // no category condition: all 20 products, 10 a page
        ClassItem digital = new ClassItem("数码");
        digital.setID(1);   // 5 products
        // Both categories are passed as the left-hand list; the first one is queried when the
        // screen opens.
        EShopJumpManager.jumpProductFilterActivity(host, new ArrayList<>(Arrays.asList(all, digital)), "筛选");
        ProductFilterActivity filter = open(host, ProductFilterActivity.class);
        ListView found = filter.findViewById(R.id.lv_filter_list);
        // Ten products, page 1 of 20, give five rows.
        waitFor(() -> rows(found) == 5);
        loadMoreAfterAFailedAndAnEmptyPage(filter);
        // The second page of ten brings the total to 20 products, ten rows.
        assertEquals(10, rows(found));   // page 2
        AdapterView<?> classes = filter.findViewById(R.id.lv_left);
        // Position 1 is the 5-product category: rows of 2, 2 and 1 make three.
        classes.performItemClick(null, 1, 1);
        waitFor(() -> rows(found) == 3);
        // Returning to the first category reloads its page 1, five rows.
        classes.performItemClick(null, 0, 0);
        waitFor(() -> rows(found) == 5);
        loadMore(filter);
        // Five rows plus page 2's ten products make ten; a counter still at the earlier page 2
        // would have asked for page 3 instead.
        assertEquals(10, rows(found));   // page 2 again, not page 3
    }

    /** A recycled row of an odd list hides the right cell it showed before. */
    @Test
    public void oddProductCountHidesTheRecycledRightCell() {
        // Three products make two rows: row 0 holds products 0 and 1, row 1 only product 2.
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Product p = new Product(i + "");
            p.setPrice(10);
            products.add(p);
        }
        EshopMainAdapter adapter = new EshopMainAdapter(host, products);
        // With no convertView the adapter inflates a fresh row, whose right cell shows product 1.
        ViewGroup row = (ViewGroup) adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        // Passing the row back as convertView must return the same view, which is the recycling
        // case being tested.
        assertEquals(row, adapter.getView(1, row, null));
        // Row 1 has no second product, so the reused right cell must be made invisible instead of
        // still showing product 1.
        assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());
    }

    @Test
    public void j25ExchangeAProductThroughTheDeliveryForm() throws Exception {
        JDEshopMainActivity main = openJdShop();
        // Opens the details of the first product once its points value has loaded.
        JDExchangeDetailsActivity details = openFirstProduct(main);
        assertEquals("手机数据线", text(details, R.id.commodity_name));
        assertEquals("2618", text(details, R.id.my_integral_value));
        // The cost label shows the product's price in yuan.
        assertEquals("￥9.0", text(details, R.id.tvcost_values));
        // The image pager is the first child of the img_viewpager container.
        ViewPager images = (ViewPager) ((ViewGroup) details.findViewById(R.id.img_viewpager)).getChildAt(0);
        // Images and the description web view load separately, so both are awaited before the web
        // content is checked.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 1
                && shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        // The description reaches the web view through loadDataWithBaseURL, and it names the
        // product.
        assertTrue(shadowOf((android.webkit.WebView) details.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("手机数据线"));

        details.findViewById(R.id.exchange).performClick();
        JDPersonalInfoFillActivity form = open(details, JDPersonalInfoFillActivity.class);
        assertEquals("", form.getIntent().getStringExtra("token"));
        View submit = form.findViewById(R.id.id_submit);
        // A submit with every field blank is refused with a toast.
        submit.performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        // The address label starts the area picker; its intent is kept so the result can be
        // matched back to it.
        form.findViewById(R.id.id_address_content).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        CitySelectorActivity picker = Robolectric.buildActivity(CitySelectorActivity.class, pick).setup().get();
        ListView areas = picker.findViewById(R.id.lv);
        // Each pick waits for its level to load: 4 provinces, then 2 cities, then 2 counties.
        pick(areas, "北京", 4);
        pick(areas, "朝阳区", 2);
        pick(areas, "三环以内", 2);
        picker.findViewById(R.id.id_confirm).performClick();
        // Robolectric does not route results between built activities, so the picker's result code
        // and intent are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The address label joins the three chosen names.
        assertEquals("北京朝阳区三环以内", text(form, R.id.id_address_content));
        type(form, R.id.id_details_address_edit, "建国路1号");
        type(form, R.id.id_consignee_edit, "张三");
        type(form, R.id.id_phone_edit, PHONE);
        submit.performClick();                                          // the e-mail is missing
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_email_edit, "zs@example.com");

        // the server refuses while the points are spent elsewhere, then takes the order
        StubServer.get().store().addPoints(PHONE, -2000, "其他兑换", "exchange");
        confirm(form);
        // Waiting for the submit button as well shows the form can be used again after the
        // refusal.
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()) && submit.isEnabled());
        // Restoring the 2000 points brings the balance back to 2618.
        StubServer.get().store().addPoints(PHONE, 2000, "退回", "exchange");
        confirm(form);
        // A success finishes both the form and the details screen, and the refreshed user has 2618
        // − 1800 = 818 points.
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()) && details.isFinishing()
                && LoginHelper.getInstance().getUserInfo().getAvbCredit() == 818);
        assertTrue(form.isFinishing());
        List<com.ky.express.server.Store.Points> ledger = StubServer.get().store().points;
        // The newest ledger entry is the deduction, labelled with the product's name.
        assertEquals(-1800, ledger.get(ledger.size() - 1).col_006);
        assertEquals("兑换:手机数据线", ledger.get(ledger.size() - 1).col_001);

        // 818 points are too few for another one
        JDExchangeDetailsActivity again = openFirstProduct(main);
        again.findViewById(R.id.exchange).performClick();
        assertEquals("您当前积分不够兑换礼品哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The picker's levels: a new province clears the lower ones; a failed level keeps the list. */
    @Test
    public void areaPickerLevels() throws Exception {
        // Opened with a bare intent, so the picker starts at the province level.
        CitySelectorActivity picker = Robolectric.buildActivity(CitySelectorActivity.class,
                new Intent(host, CitySelectorActivity.class)).setup().get();
        ListView areas = picker.findViewById(R.id.lv);
        // Leaving before a full choice is blocked with a toast, and the picker stays open.
        picker.findViewById(R.id.title_left_layout).performClick();   // back before any choice
        assertEquals("请选择 省  市  区 ", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        pick(areas, "北京", 4);
        pick(areas, "海淀区", 2);
        pick(areas, "五道口", 2);
        // After the county level the list hides and the confirm button shows.
        assertEquals(View.GONE, areas.getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.id_confirm).getVisibility());

        // Tapping the province tab selects it and brings back the province list.
        picker.findViewById(R.id.id_province).performClick();
        assertTrue(picker.findViewById(R.id.id_province).isSelected());
        assertEquals("北京", area(areas, 0).getName());
        // A new province clears the city and county labels and moves the selection to the city
        // tab.
        pick(areas, "上海", 4);
        assertEquals("", text(picker, R.id.id_city));
        assertEquals("", text(picker, R.id.id_county));
        assertTrue(picker.findViewById(R.id.id_city).isSelected());
        // Makes the county request fail for the next pick.
        StubServer.get().route("Find_TAPP_JD_County", p -> {
            throw new IllegalStateException("down");
        });
        pick(areas, "浦东新区", 2);
        waitFor(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The failed county request leaves the city list in place, still starting with its first
        // district.
        assertEquals("黄浦区", area(areas, 0).getName());

        // Restores the normal county answers; the choice is redone from the province tab.
        StubServer.reset();
        picker.findViewById(R.id.id_province).performClick();
        pick(areas, "上海", 4);
        pick(areas, "浦东新区", 2);
        pick(areas, "张江", 2);
        picker.findViewById(R.id.id_confirm).performClick();
        // The picker answers with result code 64, the code the form tests feed back too.
        assertEquals(64, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("上海浦东新区张江", result.getStringExtra("address"));
        // The result carries the three chosen areas as serializable extras, and their codes are
        // checked in province/city/county order.
        assertEquals("2/2817/51036", ((JDArea) result.getSerializableExtra("province")).getCode() + "/"
                + ((JDArea) result.getSerializableExtra("city")).getCode() + "/"
                + ((JDArea) result.getSerializableExtra("county")).getCode());
    }

    /** Logged out before the order is confirmed: the login screen opens and nothing is sent. */
    @Test
    public void anOrderConfirmedAfterLogoutOpensLoginAndSendsNothing() throws Exception {
        JDExchangeDetailsActivity details = openFirstProduct(openJdShop());
        details.findViewById(R.id.exchange).performClick();
        JDPersonalInfoFillActivity form = open(details, JDPersonalInfoFillActivity.class);
        form.findViewById(R.id.id_address_content).performClick();
        // The picker's result is given straight to the form, with the same extras the picker
        // returns, so no picker screen is needed.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 64, new Intent()
                .putExtra("address", "北京朝阳区三环以内").putExtra("province", new JDArea("1", "北京"))
                .putExtra("city", new JDArea("72", "朝阳区")).putExtra("county", new JDArea("2799", "三环以内")));
        type(form, R.id.id_details_address_edit, "建国路1号");
        type(form, R.id.id_consignee_edit, "张三");
        type(form, R.id.id_phone_edit, PHONE);
        type(form, R.id.id_email_edit, "zs@example.com");
        // The cached user is dropped only after the form is filled, so the check happens at
        // confirm time.
        LoginHelper.getInstance().clearUserInfo();
        confirm(form);
        // Confirming without a user starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The saved-form file named by the phone must not appear, so the form was neither stored
        // nor sent.
        assertFalse(new File(KyeSys.getCWHideFolder(), "JD_INFOmATION_KEY" + PHONE).exists());   // nothing saved or sent
        // The submit button must stay enabled so the order can be retried after login.
        assertTrue(form.findViewById(R.id.id_submit).isEnabled());
    }

    @Test
    public void j28CashExchangeTabs() {
        KyeJumpManager.jumpVPShopMainActivity(host);
        VPShopMainActivity vp = open(host, VPShopMainActivity.class);
        // The first tab's fragment is the one not hidden.
        Fragment first = shown(vp);
        assertTrue(first instanceof IntegralForRedEnvelopesFragment);
        assertEquals("2618", text(vp, R.id.id_my_integral_value));
        // 13.09 is 2618 points at the 0.005 yuan a point that "10 yuan = 2000 points" in
        // PointsShopTest implies.
        assertEquals("￥13.09", text(vp, R.id.id_red_envelopes_valu_text));
        vp.findViewById(R.id.id_vpshop_item2).performClick();
        assertTrue(shown(vp) instanceof VPCouponFragment);
        // The chosen tab's underline is marked selected.
        assertTrue(vp.findViewById(R.id.id_vpshop_line2).isSelected());
        // The fourth tab only toasts; the coupon fragment stays shown.
        vp.findViewById(R.id.id_vpshop_item4).performClick();
        assertEquals("正在升级中...", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(vp) instanceof VPCouponFragment);
    }

    @Test
    public void vipScreensShowTheirCardsAndTheListPages() {
        VIPShopListActivity list = Robolectric.buildActivity(VIPShopListActivity.class,
                new Intent(host, VIPShopListActivity.class)).setup().get();
        ListView cards = list.findViewById(R.id.id_shop_list);
        // No waiting is needed: the list has its ten rows (20 cards) as soon as setup returns.
        assertEquals(10, rows(cards));
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        assertEquals(20, rows(cards));                                 // 40 cards, not 20 and then 40 more
        list.onRefresh();
        assertEquals(20, rows(cards));                                 // the same 40 again
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        assertEquals(30, rows(cards));                                 // 60, one for each picture
        // The left cell of the first row opens that card's details.
        cell(cards, 0).performClick();
        VIPExchangeDetailsActivity card = open(list, VIPExchangeDetailsActivity.class);
        assertEquals("唯品卡普通卡100元", text(card, R.id.commodity_name));
        assertEquals("2.00万", text(card, R.id.integral_value));
        ViewPager images = (ViewPager) ((ViewGroup) card.findViewById(R.id.img_viewpager)).getChildAt(0);
        // The card's details show six images.
        assertEquals(6, images.getAdapter().getCount());

        VIPShopActivity shop = Robolectric.buildActivity(VIPShopActivity.class,
                new Intent(host, VIPShopActivity.class)).setup().get();
        // The other VIP screen also shows ten rows right after setup.
        assertEquals(10, rows(shop.findViewById(R.id.id_shop_list)));
    }

    private JDEshopMainActivity openJdShop() throws InterruptedException {
        // Type 0 is the same EShopType the shop list passes for this shop.
        EShopJumpManager.jumpJDEshopActivity(host, 0);
        JDEshopMainActivity main = open(host, JDEshopMainActivity.class);
        AdapterView<?> grid = main.findViewById(R.id.gv_classify);
        ListView list = main.findViewById(R.id.lv_shop_list);
        waitFor(() -> grid.getCount() == 8 && rows(list) == 8);         // 可兑换商品 + 6 + 全部分类; 16 products
        return main;
    }

    /**
     * Taps the left cell of the first row and waits for the details' points value, which arrives
     * from the server after the screen opens.
     */
    private JDExchangeDetailsActivity openFirstProduct(JDEshopMainActivity main) throws InterruptedException {
        cell(main.findViewById(R.id.lv_shop_list), 0).performClick();
        JDExchangeDetailsActivity details = open(main, JDExchangeDetailsActivity.class);
        waitFor(() -> "1800.0".equals(text(details, R.id.integral_value)));
        return details;
    }

    /** Builds the activity the given one started last, checking its class. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the captured intent keeps its extras, as a real start would.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Load-more three times: the JD products endpoint fails, then answers empty, then answers from the seed. */
    private static void loadMoreAfterAFailedAndAnEmptyPage(Activity screen) throws InterruptedException {
        // The first request fails with an exception on the server side.
        StubServer.get().route("Find_TAPP_JD_Product", p -> {
            throw new IllegalStateException("down");
        });
        loadMore(screen);
        // The second request gets an empty page.
        StubServer.get().route("Find_TAPP_JD_Product", p -> new ArrayList<>());
        loadMore(screen);
        // The third request is answered from the seed data again.
        StubServer.reset();
        loadMore(screen);
    }

    /** Rows of the adapter behind a list's headers and footers. */
    static int rows(ListView list) {
        // The cast holds because these lists carry header and footer views; the wrapped adapter
        // counts only product rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The left product cell of a grid list's first row. */
    static View cell(ListView list, int row) {
        // A fresh row view is built for the given row and its first child, the left cell, is
        // returned for clicking.
        return ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
                .getView(row, null, list)).getChildAt(0);
    }

    static JDArea area(ListView list, int i) {
        // The picker's list has no header wrapper, so positions map directly to areas.
        return (JDArea) list.getAdapter().getItem(i);
    }

    /** Waits for a level of that many areas holding the name, and taps it. */
    static void pick(ListView list, String name, int count) throws InterruptedException {
        // Waiting on both size and name keeps the tap from landing on the previous level, which
        // may briefly still be shown.
        waitFor(() -> list.getCount() == count && names(list).contains(name));
        int i = names(list).indexOf(name);
        // Position and id are the same for this list.
        list.performItemClick(null, i, i);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(area(list, i).getName());
        }
        return names;
    }

    /**
     * Submits, then taps the dialog's negative button, which is its confirm button (确定).
     */
    static void confirm(Activity form) {
        form.findViewById(R.id.id_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the confirm before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static Fragment shown(Activity activity) {
        // Idles first so pending fragment transactions have been applied.
        ShadowLooper.idleMainLooper();
        // Returns the first fragment not hidden, or null when all are hidden or none exist.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
