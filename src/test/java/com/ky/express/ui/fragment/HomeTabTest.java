/*
 * Robolectric tests of the home screen's first tab and the pages it opens, each answered by a
 * StubServer that is started once per class and reset before every test, with no user logged in.
 * The tests drive the main grid and the ToolActivity grid under different login states, then check
 * the ad carousel with a working and a failing ad request, the floating ad's time window and how
 * it stays closed, the JavaScript bridge of the red-envelope page, and how a dragged floating ad
 * keeps its position. The static helpers home, click, assertStarted, login and settle are also
 * imported by InfoTabsTest. Anything that sends a request is followed by settle before its answer
 * is asserted, and assertStarted takes started intents off the shadow's queue one by one, so every
 * click is checked in order.
 */
package com.ky.express.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.AppTestRunner;
import com.ky.express.application.KyeApplication;
import com.ky.express.bean.AdInfo;
import com.ky.express.dao.hongbao.HBWebActivity;
import com.ky.express.dao.hongbao.HbWebInterface;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.ui.ShopListActivity;
import com.ky.express.modules.eshop.ui.vip.VPShopMainActivity;
import com.ky.express.server.StubServer;
import com.ky.express.ui.activity.*;
import com.ky.express.utils.RequestUtil;
import com.ky.express.widget.FloatSpreadView;
import com.lorlatix.spanlogistics.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** The home menu and Tools, the carousel and floating ad, and the red-envelope page's bridge. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server runs for the whole class; only its routes and stored data are reset per test.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Undoes route overrides that earlier tests installed, such as the failing ad request or
        // the body-less support answer.
        StubServer.reset();
        // Every test starts logged out, so gated cells lead to LoginActivity until a test calls
        // login.
        LoginHelper.getInstance().clearUserInfo();
    }

    @Test
    public void menuCellsAndToolsKeepTheirGates() throws Exception {
        HomeActivity home = home(0);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.main_GridView);
        // Cells 2 and 8 are gated on login while cell 3 is not, so the same logged-out state gives
        // two different targets.
        click(grid, 2);
        assertStarted(home, LoginActivity.class);
        click(grid, 8);
        assertStarted(home, LoginActivity.class);
        assertEquals("您还未登录!", ShadowToast.getTextOfLatestToast());
        click(grid, 3);
        assertStarted(home, NetWorkQueryActivity.class);

        // Each login clears the previous user first, so these accounts test one gate after
        // another: no customer code, then a code without the right checked for cell 8.
        login("13800000002"); // no customer code
        click(grid, 8);
        assertEquals("您还未绑定客户编码！", ShadowToast.getTextOfLatestToast());
        click(grid, 4);
        assertStarted(home, BoundClientCodeActivity.class);
        login("13800000003"); // isCanFQ 0
        click(grid, 8);
        assertEquals("对不起，您无权进行此操作！", ShadowToast.getTextOfLatestToast());

        login("13800000001");
        // The index in this array is the grid position: with a full account cells 0 to 8 open
        // these screens in order, and positions 6 and 7 both open SenderOrderQueryActivity.
        Class<?>[] targets = {ShopListActivity.class, VPShopMainActivity.class, HBWebActivity.class, NetWorkQueryActivity.class,
                PlaceAnOrderActivity.class, CheckTheOrderActivity.class, SenderOrderQueryActivity.class,
                SenderOrderQueryActivity.class, FreightCalculationActivity.class};
        for (int i = 0; i < targets.length; i++) {
            click(grid, i);
            assertStarted(home, targets[i]);
        }
        click(grid, 9);
        // ToolActivity is built from the very intent the home screen started, so it sees the same
        // extras as on a device.
        ToolActivity tools = Robolectric.buildActivity(ToolActivity.class, assertStarted(home, ToolActivity.class)).setup().get();
        AdapterView<?> cells = (AdapterView<?>) tools.findViewById(R.id.id_gridview);
        Class<?>[] toolTargets = {TimeQueryActivity.class, MyBalanceActivity.class, CustomerMessageActivity.class};
        for (int i = 0; i < 3; i++) {
            click(cells, i);
            assertStarted(tools, toolTargets[i]);
        }
        // Logging out while ToolActivity is open sends tool cell 1 to LoginActivity instead of
        // MyBalanceActivity.
        LoginHelper.getInstance().clearUserInfo();
        click(cells, 1);
        assertStarted(tools, LoginActivity.class);
    }

    @Test
    public void carouselShowsTheSeedAdsAndATapOpensTheAdPage() throws Exception {
        HomeActivity home = home(0);
        // The pager is taken as the first child of the ad_view container, so this depends on that
        // layout order.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
        // Four pages are the seed ads of the default ad route.
        assertEquals(4, pager.getAdapter().getCount());
        page(pager, 0).performClick();
        Intent ad = assertStarted(home, HBWebActivity.class);
        assertEquals("http://res.courier.example/h5/advertisement/1.html", ad.getStringExtra("url"));
        assertEquals("寄快递 选示例物流", ad.getStringExtra("title"));
        page(pager, 2).performClick(); // the red-envelope ad (id 3) needs a login
        assertStarted(home, LoginActivity.class);

        // With the request failing, the built-in image is shown and a tap on it opens nothing
        StubServer.get().route("Admin_QueryAdInfoList", q -> {
            throw new StubServer.ApiError("系统繁忙");
        });
        // A new HomeActivity is built so that its setup asks for the ads again, now under the
        // failing route; the carousel falls back to one page.
        home = home(0);
        pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        page(pager, 0).performClick();
        // Passing null checks that no activity was started by the tap.
        assertStarted(home, null);
    }

    /** The floating ad shows only strictly inside its window; once closed it stays closed after a restart, until its image changes. */
    @Test
    public void floatingAdKeepsItsTimeWindowAndStaysClosed() throws Exception {
        String img = "http://img.courier.example/ad/10l.png";
        KyeApplication app = (KyeApplication) RuntimeEnvironment.getApplication();
        // An offset of -2 to -1 days puts the window wholly in the past, and 1 to 2 days wholly in
        // the future; neither shows the ad.
        serveFloatingAd(-2, -1, img);
        home(0);
        // The application's floatSpreadView field is the shown floating ad; it stays null when
        // nothing is shown.
        assertNull(app.floatSpreadView);
        serveFloatingAd(1, 2, img);
        home(0);
        assertNull(app.floatSpreadView);

        // Minus one to plus one day spans the current time, so the ad is built and shown.
        serveFloatingAd(-1, 1, img);
        home(0);
        assertNotNull(app.floatSpreadView); // built only to be shown
        app.floatSpreadView.findViewById(R.id.btnClose).performClick();
        // A null parent means the close button took the view out of the window manager.
        assertNull(app.floatSpreadView.getParent());
        app.floatSpreadView = null; // a new process
        // The ad with the same image is not shown again, so its closed state is kept beyond the
        // application field that was just cleared.
        home(0);
        assertNull(app.floatSpreadView);

        serveFloatingAd(-1, 1, "http://img.courier.example/ad/11l.png"); // a new picture
        home(0);
        assertNotNull(app.floatSpreadView);
    }

    @Test
    public void redEnvelopeBridgeAnswersThePage() throws Exception {
        // Cell 2 opens HBWebActivity only for a logged-in user, and the bridge reports this user's
        // phone.
        login("13800000001");
        HomeActivity home = home(0);
        click((AdapterView<?>) home.findViewById(R.id.main_GridView), 2);
        HBWebActivity page = Robolectric.buildActivity(HBWebActivity.class, assertStarted(home, HBWebActivity.class)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://res.courier.example/activity/hongbao/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page's bridge is found under the name hb, as the page's script would reach it.
        HbWebInterface hb = (HbWebInterface) shadowOf(web).getJavascriptInterface("hb");
        assertEquals("13800000001", hb.getLPNum());

        // getIntegral answers by loading a javascript: URL; the regex strips the wrapper, so
        // "javascript:getIntegral(120)" gives 120, the balance before any support.
        hb.getIntegral();
        settle();
        int points = Integer.parseInt(shadowOf(web).getLastLoadedUrl().replaceAll("javascript:getIntegral\\((\\d+)\\)", "$1"));
        hb.getVerification(""); // an empty number sends nothing
        hb.getVerification("13900139003");
        settle();
        assertEquals("短信已发送,请稍等...", ShadowToast.getTextOfLatestToast());
        // Only one code was stored, keyed by "hongbao:" plus the phone, which shows the empty
        // number before it reached no server.
        Map<String, ?> codes = StubServer.get().store().codes;
        assertEquals(Collections.singleton("hongbao:13900139003"), codes.keySet());
        // A wrong code makes the bridge call onResult(0) and show the server's error toast.
        hb.supportHe("13900139003", "13800000001", "000000");
        settle();
        assertEquals("javascript:onResult(0)", shadowOf(web).getLastLoadedUrl());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The code is read from the server's store, so the right one is sent and the page receives
        // getMoney(10,20).
        hb.supportHe("13900139003", "13800000001", StubServer.get().store().codes.get("hongbao:13900139003").code);
        settle();
        assertEquals("javascript:getMoney(10,20)", shadowOf(web).getLastLoadedUrl());

        hb.getRq("13800000001");
        settle();
        assertEquals("javascript:getRq(3)", shadowOf(web).getLastLoadedUrl());
        hb.supportCount("13800000001");
        settle();
        String data = shadowOf(web).getLastLoadedUrl();
        // onData must carry the support count 3 and the supporter's phone masked as 139****9003.
        assertTrue(data, data.startsWith("javascript:onData({") && data.contains("\"rq\":\"3\"") && data.contains("139****9003"));
        hb.getIntegral();
        settle();
        // The balance has grown by 20 since it was read before the successful support.
        assertEquals("javascript:getIntegral(" + (points + 20) + ")", shadowOf(web).getLastLoadedUrl());

        // The URL passed as the third argument arrives in the shared map under title, and the
        // second argument under text.
        hb.shareContent("", "快来支援我", "http://res.courier.example/activity/hongbao/?m=13800000001");
        Map<String, Object> shared = ShareSDK.getPlatform(QZone.NAME).getLastShared().toMap();
        assertEquals("http://res.courier.example/activity/hongbao/?m=13800000001", shared.get("title"));
        assertEquals("快来支援我", shared.get("text"));
    }

    @Test
    public void supportAnsweredWithoutABodyStillReportsSuccess() throws Exception {
        // The page is built without an intent, because only its bridge is needed here.
        HBWebActivity page = Robolectric.buildActivity(HBWebActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // A route returning null gives an answer with no body, which the bridge must still report
        // as onResult(1).
        StubServer.get().route("Upload_ConsumptionACCHD", q -> null);
        ((HbWebInterface) shadowOf(web).getJavascriptInterface("hb")).supportHe("13900139003", "13800000001", "1234");
        settle();
        assertEquals("javascript:onResult(1)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDraggedFloatingAdOpensAgainWhereItWasLeft() throws Exception {
        HomeActivity home = home(0);
        FloatSpreadView ad = new FloatSpreadView(home, new AdInfo());
        // windowManagerParams is private, so reflection reads it; the object read is the view's
        // own params, which the drag then changes.
        Field params = FloatSpreadView.class.getDeclaredField("windowManagerParams");
        params.setAccessible(true);
        WindowManager.LayoutParams dragged = (WindowManager.LayoutParams) params.get(ad);
        home.getWindowManager().addView(ad, dragged); // shown, as show() does
        // A down at (10,10) and an up at (200,300) ten milliseconds later form the drag.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 300, 0));
        home.getWindowManager().removeView(ad);
        // A second FloatSpreadView has to start at the dragged x and y with top-left gravity, so
        // the position is kept outside the first instance.
        WindowManager.LayoutParams next = (WindowManager.LayoutParams) params.get(new FloatSpreadView(home, new AdInfo()));
        assertEquals(Gravity.TOP | Gravity.LEFT, next.gravity);
        assertEquals(dragged.x + "," + dragged.y, next.x + "," + next.y);
    }

    private static void serveFloatingAd(int startDays, int endDays, String image) {
        // Dates are sent in the yyyy-MM-dd HH:mm:ss form and shifted by whole days from the
        // current time.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        Object ad = Map.of("id", 10, "adType", 4, "adName", "新版上线", "largeImg", image,
                "startDate", now.plusDays(startDays).format(f), "endDate", now.plusDays(endDays).format(f));
        // Only requests for ad type "4" get the ad; every other type, the carousel included, gets
        // an empty list.
        StubServer.get().route("Admin_QueryAdInfoList", q -> "4".equals(q.get("adInfoTypeId")) ? Collections.singletonList(ad) : Collections.emptyList());
    }

    private static View page(ViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        // instantiateItem is cast to View, so the adapter must return the page view itself as its
        // key.
        return (View) adapter.instantiateItem(pager, position);
    }

    /** The home screen on a tab, with its first requests answered. */
    static HomeActivity home(int index) throws Exception {
        // The index extra picks the tab; setup runs create, start and resume before settle answers
        // the requests they sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", index)).setup().get();
        settle();
        return home;
    }

    static void click(AdapterView<?> list, int position) {
        // The row view passed is null and the id equals the position, so listeners that read the
        // view get null.
        list.performItemClick(null, position, position);
    }

    /** Checks the screen the activity started last (none when cls is null) and returns its intent. */
    static Intent assertStarted(Activity activity, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so an earlier start never checked
        // would be matched here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Comparing class names lets either side be null: no intent expected, none started.
        assertEquals(cls == null ? null : cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void login(String phone) throws Exception {
        // Clearing first means a failed login cannot leave the previous user in place.
        LoginHelper.getInstance().clearUserInfo();
        LoginHelper.getInstance().doLogin(phone, "123456", "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
            }
        });
        settle();
        assertEquals(phone, LoginHelper.getInstance().getUserInfo().getUserRegist().getcol_004());
    }

    /** Runs the main looper until every request in the app's Volley queue has been answered (at most 5 s). */
    static void settle() throws Exception {
        // RequestUtil's private queue and Volley's private set of current requests are read by
        // reflection, because neither is exposed.
        Field queue = RequestUtil.class.getDeclaredField("mQueue");
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        queue.setAccessible(true);
        current.setAccessible(true);
        Set<?> pending = (Set<?>) current.get(queue.get(RequestUtil.getInstance()));
        long end = System.currentTimeMillis() + 5000;
        boolean busy = true;
        // Each pass runs callbacks of delivered answers, which may send follow-up requests, then
        // sleeps so the network threads can run; after 5 s it returns without failing.
        while (busy && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            // Volley itself locks this set when adding and finishing requests, so it is read under
            // the same lock.
            synchronized (pending) {
                busy = !pending.isEmpty();
            }
        }
        // One more idle runs what the last callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
