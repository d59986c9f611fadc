/*
 * Robolectric tests of the home screen's other tabs, reusing HomeTabTest's helpers and the same
 * StubServer lifecycle, with every test starting logged out. The activity tab's grid is checked
 * cell by cell, down to the help pages it opens, the value-added services list and the paged list
 * of latest activities. The notice tab is checked for order notices by login state, company
 * notices with load-more and their detail page, and the share tab for what each row hands to SMS,
 * WeChat, QQ, QZone and Weibo. Two more tests cover a load-more that fails and is retried, and two
 * notice requests in flight at once. Row counts go through rows, which leaves out the XListView's
 * header and footer.
 */
package com.ky.express.ui.fragment;

import static com.ky.express.ui.fragment.HomeTabTest.assertStarted;
import static com.ky.express.ui.fragment.HomeTabTest.click;
import static com.ky.express.ui.fragment.HomeTabTest.home;
import static com.ky.express.ui.fragment.HomeTabTest.login;
import static com.ky.express.ui.fragment.HomeTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.KyeNewsVO;
import com.ky.express.bean.NewActInfo;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.ui.ShopListActivity;
import com.ky.express.server.StubServer;
import com.ky.express.ui.activity.*;
import com.lorlatix.spanlogistics.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The activity tab and its pages, the notices and their details, and sharing the app. */
@RunWith(AppTestRunner.class)
public class InfoTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; setUp resets its routes and data before each test.
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        LoginHelper.getInstance().clearUserInfo();
    }

    @Test
    public void activityCellsOpenTheirPagesAndTheLatestActivitiesPage() throws Exception {
        // Index 2 opens the activity tab, whose grid is id_service_gridview.
        HomeActivity home = home(2);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.id_service_gridview);
        // Cells 0 and 1 need a login; after login at the end they open MyIntegralActivity and
        // ShopListActivity.
        click(grid, 0);
        assertStarted(home, LoginActivity.class);
        click(grid, 1);
        assertStarted(home, LoginActivity.class);
        click(grid, 5);
        assertBrowse(assertStarted(home, BrowseActivity.class), "http://res.courier.example/h5/help/17.html", "违禁品");
        click(grid, 3);
        // The intro screen is built from the intent the home screen started, and its same-city row
        // opens a help page.
        ProductIntroductionActivity intro = Robolectric.buildActivity(ProductIntroductionActivity.class,
                assertStarted(home, ProductIntroductionActivity.class)).setup().get();
        intro.findViewById(R.id.rl_samecity).performClick();
        assertBrowse(assertStarted(intro, BrowseActivity.class), "http://res.parcel-co.example/h5/help/6.html", "同城件");
        click(grid, 4);
        IncrementServiceActivity services = Robolectric.buildActivity(IncrementServiceActivity.class,
                assertStarted(home, IncrementServiceActivity.class)).setup().get();
        ListView rows = (ListView) services.findViewById(R.id.lsv_incrementservice);
        // The services list holds 11 rows without any request, so no settle is needed before
        // counting.
        assertEquals(11, rows.getCount());
        click(rows, 0);
        assertBrowse(assertStarted(services, BrowseActivity.class), "http://res.parcel-co.example/h5/help/7.html", "保价服务");

        click(grid, 2);
        NewActActivity acts = Robolectric.buildActivity(NewActActivity.class, assertStarted(home, NewActActivity.class)).setup().get();
        // The activities screen asks for its first page at creation, which settle answers: 15
        // rows.
        settle();
        ListView list = (ListView) acts.findViewById(R.id.lsv_newact);
        assertEquals(15, rows(list));
        // Tapping the footer loads one more page, 3 rows, so 15 becomes 18.
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        assertEquals(18, rows(list));
        // Position 1 is both read and clicked, so the page's URL is checked against the id of the
        // item that was tapped.
        NewActInfo first = (NewActInfo) list.getItemAtPosition(1);
        click(list, 1);
        assertBrowse(assertStarted(acts, BrowseActivity.class), "http://res.parcel-co.example/h5/activity/" + first.getId() + ".html", "最新活动");
        // Tapping the header refreshes; the count falls back to 15, so a refresh replaces the rows
        // instead of adding to them.
        list.findViewById(R.id.xlistview_header_hint_textview).performClick();
        settle();
        assertEquals(15, rows(list));

        login("13800000001");
        click(grid, 0);
        assertStarted(home, MyIntegralActivity.class);
        click(grid, 1);
        assertStarted(home, ShopListActivity.class);
    }

    @Test
    public void noticesListByTypeLoadMoreAndOpenTheirDetails() throws Exception {
        HomeActivity home = home(1);
        ListView orders = (ListView) home.findViewById(R.id.id_news_lv);
        // Order notices are listed first; none are fetched while logged out.
        assertEquals(0, rows(orders)); // logged out: no order notices
        // The right radio button switches to company notices and sends their request.
        home.findViewById(R.id.radiobutton_right).performClick();
        settle();
        ListView company = (ListView) home.findViewById(R.id.id_company_lv);
        assertEquals(10, rows(company));
        company.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        assertEquals(12, rows(company));
        // Position 12 lies past the first page's 10 rows, so this notice came from the load-more.
        KyeNewsVO notice = (KyeNewsVO) company.getItemAtPosition(12);
        click(company, 12);
        Intent details = assertStarted(home, MessageDetailsActivity.class);
        // The id is sent as a string extra, so it is compared as id plus "".
        assertEquals(notice.getId() + "", details.getStringExtra("msgId"));
        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        settle();
        assertEquals(notice.getMsgTitle(), ((TextView) page.findViewById(R.id.id_msg_title)).getText().toString());
        // The content view only has to contain the notice's text, as it may show more around it.
        assertTrue(((TextView) page.findViewById(R.id.id_msg_content)).getText().toString().contains(notice.getMsgContent()));

        login("13800000001");
        // A new HomeActivity is built after login so its setup fetches the order notices; 3 are
        // returned, and the one at position 1 has type "2".
        home = home(1);
        orders = (ListView) home.findViewById(R.id.id_news_lv);
        assertEquals(3, rows(orders));
        assertEquals("2", ((KyeNewsVO) orders.getItemAtPosition(1)).getMsgType());
    }

    @Test
    public void eachShareRowHandsItsContentToItsChannel() throws Exception {
        // Index 3 opens the share tab; each row is tapped in turn and its channel's last request
        // is read back.
        HomeActivity home = home(3);
        home.findViewById(R.id.sms).performClick();
        // The SMS row starts an intent of the SMS type whose body begins with the short link.
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("http://t.cn/R4xEROO  500万人"));

        home.findViewById(R.id.weixin_friend).performClick();
        // The WeChat SDK keeps its last request, so the scene and title of each share can be read
        // back.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("示例物流", req.message.title);
        home.findViewById(R.id.friend_cricle).performClick();
        req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // Only the timeline share appends SHAREDES to the title.
        assertEquals("示例物流" + ShareFragment.SHAREDES, req.message.title);

        home.findViewById(R.id.qq_friend).performClick();
        // The QQ row shows the toast for a missing app instead of sharing.
        assertEquals("未检测到相应的软件", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.qq_space).performClick();
        Map<String, Object> qzone = ShareSDK.getPlatform(QZone.NAME).getLastShared().toMap();
        assertEquals("示例物流", qzone.get("site")); // the site's name, not the logo
        assertEquals(ShareFragment.SHAREURL, qzone.get("siteUrl"));
        home.findViewById(R.id.weibo).performClick();
        Map<String, Object> weibo = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShared().toMap();
        // The Weibo share sends SHAREIMG as its image and begins its text with SHAREURL.
        assertEquals(ShareFragment.SHAREIMG, weibo.get("imageUrl"));
        assertTrue(((String) weibo.get("text")).startsWith(ShareFragment.SHAREURL));
    }

    @Test
    public void aFailedLoadMoreOfTheLatestActivitiesIsAskedForAgain() throws Exception {
        // Built without an intent; settle answers the first page of 15 rows.
        NewActActivity acts = Robolectric.buildActivity(NewActActivity.class).setup().get();
        settle();
        ListView list = (ListView) acts.findViewById(R.id.lsv_newact);
        // Every activities request fails from here on, so the next load-more gets the error.
        StubServer.get().route("Admin_QueryActivityInfoList", q -> {
            throw new StubServer.ApiError("网络不给力");
        });
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        // reset brings back the default route, so the retried load-more can succeed.
        StubServer.reset();
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        // 18 is the 15 plus 3 a first successful load-more gives, so the retry asked again for the
        // page that failed.
        assertEquals(18, rows(list));
    }

    @Test
    public void eachNoticeAnswerFillsTheListItWasAskedForWhateverTheTabIsNow() throws Exception {
        login("13800000001");
        // Logged in, so the order list gets its 3 notices while the company tab is the one on
        // show.
        HomeActivity home = home(1);
        home.findViewById(R.id.radiobutton_right).performClick();
        settle();
        ListView orders = (ListView) home.findViewById(R.id.id_news_lv);
        ListView company = (ListView) home.findViewById(R.id.id_company_lv);
        orders.findViewById(R.id.xlistview_header_hint_textview).performClick(); // refresh the order notices
        company.findViewById(R.id.xlistview_footer_hint_textview).performClick(); // then more notices
        // One settle waits for both requests; each answer must land in the list that asked for it.
        settle();
        assertEquals(3, rows(orders));
        assertEquals(12, rows(company));
    }

    private static void assertBrowse(Intent intent, String url, String title) {
        // Checks the extras first, then builds the page from the same intent to see what it loads
        // and shows.
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        BrowseActivity page = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        // The WebView must have loaded exactly the URL from the extra, and the title bar must show
        // the title.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.title_center_text)).getText().toString());
    }

    /** Data rows of an XListView (without its header and footer). */
    private static int rows(ListView list) {
        // For example, 15 items with one header and one footer give a count of 17, and this
        // returns 15.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
