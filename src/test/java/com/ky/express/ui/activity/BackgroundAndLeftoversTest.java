/*
 * Sends push broadcasts to the receiver and checks the notification, the notice it opens, the
 * update broadcast and the toast. Runs the floating-button service through create, start and
 * destroy against the shadow window manager. Opens screens directly by intent, and hosts
 * ServiceFragment in a plain activity.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.NewActInfo;
import com.ky.express.revice.JGPushRecevied;
import com.ky.express.service.FloatWindowService;
import com.ky.express.ui.fragment.ServiceFragment;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The push receiver, the floating button service and the screens nothing in the tree starts. */
@RunWith(AppTestRunner.class)
public class BackgroundAndLeftoversTest extends MyKyeSupport {

    @Test
    public void aJsonCustomMessagePostsANotificationThatOpensTheNoticeAndOtherExtrasAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "新订单"));
        // An extra that is not JSON posts no notification.
        assertEquals(0, notes.size());

        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"title\":\"春节安排\",\"contInfo\":\"春节期间收派件安排\",\"type\":\"1\",\"msgId\":\"1\"}"));
        // The JSON extra posts exactly one notification, and its content intent opens the notice
        // screen.
        assertEquals(1, notes.size());
        Notification n = notes.getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        MessageDetailsActivity notice = start(MessageDetailsActivity.class, open);
        // The notice title is contInfo with 通知 appended, so 春节期间收派件安排 gives 春节期间收派件安排通知.
        until(() -> text(notice, R.id.id_msg_title).equals("春节期间收派件安排通知"));
        // The receiver also broadcasts NOTYFY_UPDATE_MESSAGE carrying a CustomMsgVO extra.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> JGPushRecevied.NOTYFY_UPDATE_MESSAGE.equals(i.getAction()) && i.hasExtra("CustomMsgVO")));

        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_ALERT, "明天停运"));
        // A received notification toasts its alert text after a fixed prefix.
        assertEquals("接受到推送通知!  ---明天停运", toast());
    }

    @Test
    public void theFloatServiceAddsItsButtonWhichToastsAndRemovesItOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatWindowService> service = Robolectric
                .buildService(FloatWindowService.class, new Intent(app, FloatWindowService.class)).create().startCommand(0, 1);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> windows = wm.getViews();
        assertEquals(1, windows.size());
        // The button is added as a TYPE_SYSTEM_ALERT window.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                ((WindowManager.LayoutParams) windows.get(0).getLayoutParams()).type);
        windows.get(0).findViewById(R.id.float_id).performClick();
        assertEquals("onClick", toast());
        service.destroy();
        // Destroying the service removes its window.
        assertEquals(0, wm.getViews().size());
    }

    @Test
    public void eachLeftoverScreenOpensFromAnIntentNamingItAndTheFragmentShowsInAnActivity() {
        assertEquals("代收查询", title(start(CollectionQueryActivity.class)));
        AddressBookActivity book = start(AddressBookActivity.class);
        assertEquals("地址簿", title(book));
        book.findViewById(R.id.id_manager_btn).performClick();
        // The manage button on this screen starts nothing.
        assertNull(shadowOf(book).getNextStartedActivity());

        NewActInfo act = new NewActInfo();
        act.setTitle("春节不打烊");
        act.setStartDate("2024-02-01");
        act.setContent("<p>活动内容</p>");
        NewItemActivity item = start(NewItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewItemActivity.class).putExtra("obj", act));
        assertEquals("春节不打烊", text(item, R.id.tv_title));
        assertEquals("2024-02-01", text(item, R.id.tv_activity_time));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment at once, so its grid exists for the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ServiceFragment()).commitNow();
        assertEquals(3, ((GridView) host.findViewById(R.id.id_service_gridview)).getAdapter().getCount());
        // The fragment sets the host activity's title.
        assertEquals("服务", title(host));
    }

    /** Sends a broadcast as the push SDK would and lets the receiver run. */
    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper lets the receiver run before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }
}
