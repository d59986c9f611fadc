/*
 * Tests the outlet query screen against the stub server. The screen steps through province, city
 * and area grids. In browse mode, picking an area opens the map screen with that area's outlets as
 * markers; when the screen is started for a result, the chosen area goes back to the caller and
 * the screen finishes. The helpers here start the screen and wait for its provinces, tap a named
 * grid cell and wait for the next level, poll for the map intent, and read markers and the info
 * bubble. Waiting goes through WaybillTest.until. The server starts once per class and is reset
 * before each test.
 */
package com.ky.express.ui.activity;

import static com.ky.express.ui.activity.WaybillTest.text;
import static com.ky.express.ui.activity.WaybillTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.ky.express.AppTestRunner;
import com.ky.express.bean.AddressVO;
import com.ky.express.bean.CompanyNetWorkVO;
import com.ky.express.map.BaiduMapLocationActivity;
import com.ky.express.server.StubServer;
import com.ky.express.utils.KyeJumpManager;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The outlet query (browse to the map, pick an area), its level stepping, and the outlet list. */
@RunWith(AppTestRunner.class)
public class OutletTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void provinceCityAreaShowsTheAreasOutletsOnTheMap() throws Exception {
        // A plain Activity is the caller, so the start the jump helper makes can be read from its
        // shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        KyeJumpManager.jumpNetWorkQueryActivity(home);
        NetWorkQueryActivity query = open(shadowOf(home).getNextStartedActivity());
        // Each pick checks the new level's title and its grid names, joined by spaces.
        pick(query, R.id.id_provice_city_gridview, "广东省", "深圳市 广州市");
        pick(query, R.id.id_provice_city_gridview, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        // An area with outlets opens the map with two markers and the first outlet's bubble open.
        BaiduMap map = map(pick(query, "南山区"), 2, "南山科技园服务点 \r\n \r\n 深圳市南山区科技园南区1号");
        // Latitude is a double, so it is compared with a 1e-9 tolerance.
        assertEquals(22.54, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // Clicking the second marker moves the bubble to that outlet.
        map.performMarkerClick(map.getMarkers().get(1));
        assertEquals("南山蛇口服务点 \r\n \r\n 深圳市南山区蛇口港湾大道8号", bubble(map));
    }

    @Test
    public void aHotCityWorksTheSameAndAnAreaWithoutOutletsOpensNoMap() throws Exception {
        NetWorkQueryActivity query = open(new Intent());
        pick(query, R.id.id_hot_city_gridview, "上海市", "浦东新区 徐汇区 静安区");
        // A hot city skips the province level and goes straight to its areas.
        map(pick(query, "徐汇区"), 1, "徐汇漕河泾服务点 \r\n \r\n 上海市徐汇区宜山路700号");

        // The title bar's left button brings back the province grid so browsing can start again.
        query.findViewById(R.id.title_left_layout).performClick();
        pick(query, R.id.id_provice_city_gridview, "广东省", "深圳市 广州市");
        pick(query, R.id.id_provice_city_gridview, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        // An area without outlets opens no map, so pick returns null after its 2 s wait.
        assertNull(pick(query, "坪山区"));
    }

    @Test
    public void asAPickerTheChosenAreaGoesBackToTheCaller() throws Exception {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // The true argument starts the screen as a picker, for a result with request code 27.
        KyeJumpManager.jumpNetWorkQueryActivity(form, true);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(27, started.requestCode);
        shadowOf(form).getNextStartedActivity(); // the same start, from the list of all starts
        NetWorkQueryActivity picker = open(started.intent);
        pick(picker, R.id.id_hot_city_gridview, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        // In picker mode an area tap returns the area instead of opening a map. Position 1 is the
        // second area shown.
        grid(picker, R.id.id_provice_city_gridview).performItemClick(null, 1, 1);
        until(picker::isFinishing);
        // 67 is the result code that carries the area back. AddressVO holds province, city,
        // district and code in col_002 to col_005.
        assertEquals(67, shadowOf(picker).getResultCode());
        AddressVO area = (AddressVO) shadowOf(picker).getResultIntent().getSerializableExtra("area");
        assertEquals("广东省深圳市福田区440304", area.getCol_002() + area.getCol_003() + area.getCol_004() + area.getCol_005());
        // The picker started no map or other screen.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void backAndTheTitleBarStepUpOneLevel() throws Exception {
        NetWorkQueryActivity query = open(new Intent());
        View hot = query.findViewById(R.id.id_hot_city_layout);
        pick(query, R.id.id_provice_city_gridview, "广东省", "深圳市 广州市");
        pick(query, R.id.id_provice_city_gridview, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        // An area without outlets leaves the screen on the area level, which is where the back
        // steps below start.
        pick(query, "坪山区");
        back(query);
        assertLevel(query, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        back(query);
        assertLevel(query, "广东省", "深圳市 广州市");
        query.findViewById(R.id.title_left_layout).performClick();
        // The title bar button goes to the top level from any depth, and the hot-city grid shows
        // again.
        assertLevel(query, "省市", "广东省 上海市 北京市 浙江省 江苏省 四川省 湖北省");
        assertTrue(hot.isShown());

        // From a hot city's areas, one back returns to the top level. A further back at the top
        // finishes the screen.
        pick(query, R.id.id_hot_city_gridview, "北京市", "朝阳区 海淀区 东城区");
        back(query);
        assertLevel(query, "省市", "广东省 上海市 北京市 浙江省 江苏省 四川省 湖北省");
        assertTrue(hot.isShown());
        back(query);
        assertTrue(query.isFinishing());
    }

    @Test
    public void theOutletListShowsEachOutlet() {
        ArrayList<CompanyNetWorkVO> outlets = new ArrayList<CompanyNetWorkVO>();
        for (String[] o : new String[][] {{"福田CBD服务点", "深南大道6008号", "0755-83000001"}, {"宝安西乡服务点", "西乡大道300号", "0755-27000001"}}) {
            CompanyNetWorkVO outlet = new CompanyNetWorkVO();
            outlet.setPointName(o[0]);
            outlet.setPointAddress(o[1]);
            outlet.setPointLxdh(o[2]);
            outlets.add(outlet);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The outlets travel in the intent the jump helper builds, and the list screen is started
        // from that intent.
        KyeJumpManager.jumpNetWorkAddressActivity(caller, outlets);
        NetWorkAddressActivity list = Robolectric.buildActivity(NetWorkAddressActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Within a row the texts are joined by spaces, and rows by ", ", in the order the outlets
        // were given.
        assertEquals("福田CBD服务点 深南大道6008号 0755-83000001, 宝安西乡服务点 西乡大道300号 0755-27000001",
                names(grid(list, R.id.id_listview)));
    }

    /** The query screen as started by the intent, once the provinces are in. */
    static NetWorkQueryActivity open(Intent intent) throws InterruptedException {
        // The grid fills from a server answer, so the method polls until the provinces have
        // arrived.
        NetWorkQueryActivity query = Robolectric.buildActivity(NetWorkQueryActivity.class, intent).setup().get();
        until(() -> grid(query, R.id.id_provice_city_gridview).getCount() > 0);
        return query;
    }

    /** Taps the named cell of a grid and waits for the next level, which must show these names. */
    static void pick(NetWorkQueryActivity query, int gridId, String name, String next) throws InterruptedException {
        AdapterView<?> grid = grid(query, gridId);
        // The position is looked up by shown name; a name that is not shown gives -1.
        grid.performItemClick(null, position(grid, name), 0);
        // Waits until the grid is visible again, then checks the next level's title and names.
        assertLevel(query, name, next);
    }

    /** Taps an area in browse mode and returns the map screen it opens (null: none within 2 s). */
    static Intent pick(NetWorkQueryActivity query, String area) throws InterruptedException {
        AdapterView<?> grid = grid(query, R.id.id_provice_city_gridview);
        grid.performItemClick(null, position(grid, area), 0);
        // Polls the shadow's started-activity list for up to 2 s, idling the looper every 20 ms.
        // It returns null when nothing was started.
        long end = System.currentTimeMillis() + 2000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = shadowOf(query).getNextStartedActivity();
        }
        return next;
    }

    /** The map screen opened with this intent: its markers and the first one's bubble. */
    static BaiduMap map(Intent intent, int markers, String bubble) {
        assertEquals(BaiduMapLocationActivity.class.getName(), intent.getComponent().getClassName());
        BaiduMapLocationActivity screen = Robolectric.buildActivity(BaiduMapLocationActivity.class, intent).setup().get();
        // The map view is the first child of the map layout, and its BaiduMap holds the markers
        // and the info window.
        BaiduMap map = ((MapView) ((LinearLayout) screen.findViewById(R.id.id_map_layout)).getChildAt(0)).getMap();
        assertEquals(markers, map.getMarkers().size());
        assertEquals(bubble, bubble(map));
        return map;
    }

    static String bubble(BaiduMap map) {
        // The info window is built from a Button view, whose text is the bubble.
        return ((Button) map.getInfoWindow().getBitmapDescriptor().getView()).getText().toString();
    }

    static void back(Activity a) {
        // Sends a single ACTION_DOWN of the back key, with no matching key-up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The level title and the names its grid shows, once the grid is back in view. */
    static void assertLevel(NetWorkQueryActivity query, String title, String names) throws InterruptedException {
        AdapterView<?> grid = grid(query, R.id.id_provice_city_gridview);
        // Waits until the grid is visible, so title and names are read only once a level switch
        // has finished.
        until(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(title, text(query, R.id.id_provice_city_title));
        // names joins rows with ", ". Replacing that separator gives the space-separated form used
        // by the callers.
        assertEquals(names, names(grid).replace(", ", " "));
    }

    static AdapterView<?> grid(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    /** The rows' shown texts: within a row joined by spaces, rows by ", ". */
    static String names(AdapterView<?> grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // A null convert view makes the adapter build a fresh row to read.
            View row = grid.getAdapter().getView(i, null, grid);
            StringBuilder r = new StringBuilder();
            // A row is either one TextView or a LinearLayout whose children are all TextViews; any
            // other shape throws ClassCastException on the casts below.
            if (row instanceof TextView) {
                r.append(((TextView) row).getText());
            } else {
                for (int j = 0; j < ((LinearLayout) row).getChildCount(); j++) {
                    r.append(j > 0 ? " " : "").append(((TextView) ((LinearLayout) row).getChildAt(j)).getText());
                }
            }
            sb.append(i > 0 ? ", " : "").append(r);
        }
        return sb.toString();
    }

    static int position(AdapterView<?> grid, String name) {
        // Splitting on the row separator means a multi-text row matches only its full space-joined
        // text; indexOf gives -1 when the name is absent.
        return java.util.Arrays.asList(names(grid).split(", ")).indexOf(name);
    }

    @Test
    public void aFailedOrEmptyAnswerLeavesTheGridInUse() throws Exception {
        // Picker mode, so a successful area tap finishes the screen with a result.
        NetWorkQueryActivity query = open(new Intent().putExtra("isNeedReponse", true));
        AdapterView<?> grid = grid(query, R.id.id_provice_city_gridview);
        // Every city lookup now fails with a server error.
        StubServer.get().route("Find_TWEBCitys", q -> {
            throw new StubServer.ApiError("服务器忙");
        });
        grid.performItemClick(null, 0, 0); // 广东省, whose cities fail to come
        // Even after the failure, the grid is visible and usable again.
        until(() -> grid.getVisibility() == View.VISIBLE);

        // The reset restores the normal routes, so the next picks load again.
        StubServer.reset();
        pick(query, R.id.id_provice_city_gridview, "广东省", "深圳市 广州市");
        pick(query, R.id.id_provice_city_gridview, "深圳市", "南山区 福田区 宝安区 龙岗区 坪山区");
        // The area's lookup now answers an empty datas list.
        StubServer.get().route("Find_TWEBCitys", q -> java.util.Map.of("datas", new ArrayList<>()));
        grid.performItemClick(null, 1, 1); // 福田区, found in no record
        // After the empty answer, the grid comes back and the screen has not finished.
        until(() -> grid.getVisibility() == View.VISIBLE);
        StubServer.reset();
        // With the routes restored, position 4, the fifth area, is picked and returned.
        grid.performItemClick(null, 4, 4);
        until(query::isFinishing);
        // The returned area's col_004 holds the district name.
        assertEquals("坪山区", ((AddressVO) shadowOf(query).getResultIntent().getSerializableExtra("area")).getCol_004());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMarkerShowsItsTextOnAHighDensityScreen() throws Exception {
        NetWorkQueryActivity query = open(new Intent());
        pick(query, R.id.id_hot_city_gridview, "上海市", "浦东新区 徐汇区 静安区");
        BaiduMap map = map(pick(query, "徐汇区"), 1, "徐汇漕河泾服务点 \r\n \r\n 上海市徐汇区宜山路700号");
        // Reads the descriptor's private bitmap by reflection so the marker's pixels can be
        // compared.
        Field bitmap = BitmapDescriptor.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        Bitmap icon = (Bitmap) bitmap.get(map.getMarkers().get(0).getIcon());
        // sameAs compares size, config and pixels, so an icon that differs from the plain resource
        // shows that something was drawn over it.
        assertFalse(icon.sameAs(BitmapFactory.decodeResource(query.getResources(), R.mipmap.icon_point2))); // the text is on it
    }
}
