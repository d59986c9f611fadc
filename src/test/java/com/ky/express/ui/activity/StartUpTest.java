/*
 * Checks the launch path with Robolectric against StubServer. SplashActivity picks the guide or
 * HomeActivity and finishes, and a login file saved in KyeSys's login folder makes it log in
 * again. HomeActivity's "index" extra and its radio tabs decide which fragment is visible. The
 * server starts once per class; before each test it is reset and LoginHelper's cached user is
 * cleared, so no login carries over between tests. The helpers drive the main looper, because the
 * splash moves on only after posted work runs.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.server.StubServer;
import com.ky.express.ui.fragment.MessageFragment;
import com.ky.express.ui.fragment.MyKyeFragment;
import com.ky.express.ui.fragment.ShareFragment;
import com.ky.express.utils.KyeSys;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ky.express.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash screen → guide (first install) → home, and the automatic login of a saved user. */
@RunWith(AppTestRunner.class)
public class StartUpTest {
    /** A user of the seed data (stubs/server/seed.json). */
    static final String PHONE = "13800000001", PASSWORD = "123456", NAME = "张三";

    /**
     * Started once for the class; setUp resets its data rather than restarting it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // Clearing the cached user makes each test start as a new process would.
        LoginHelper.getInstance().userInfo = null;
    }

    @Test
    public void firstStartShowsTheGuideThenHomeAndLaterStartsGoStraightHome() throws Exception {
        // The guide shows only on the first start: the second startSplash in the same test goes
        // straight home.
        Intent guide = startSplash();
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        guid.findViewById(R.id.btn_tohome).performClick();
        assertHome(shadowOf(guid).getNextStartedActivity());
        assertTrue(guid.isFinishing());

        assertHome(startSplash());
    }

    @Test
    public void savedUserLogsInAgainAndAChangedPasswordStillLandsHome() throws Exception {
        UserInfo saved = new UserInfo();
        saved.setUserid(PHONE);
        saved.setPassword(PASSWORD);
        // Saves the user under LoginHelper.KYE in the login folder, which the next splash picks
        // up.
        KyeSys.setSerializableObject(KyeSys.getLoginFolder() + LoginHelper.KYE, saved);

        assertHome(startSplash());
        UserInfo user = LoginHelper.getInstance().getUserInfo();
        // A successful re-login leaves a session uuid and the seed user's registered name.
        assertNotNull(user.getLoginBean().getUuid());
        assertEquals(NAME, user.getUserRegist().getcol_003());

        // a new process with the saved file, after the password was changed elsewhere
        LoginHelper.getInstance().userInfo = null;
        KyeSys.setSerializableObject(KyeSys.getLoginFolder() + LoginHelper.KYE, saved);
        // With the server's password changed, the saved one no longer matches. The splash still
        // goes home, but the user has no login bean.
        StubServer.get().store().users.get(PHONE).password = "changed1";
        assertHome(startSplash());
        assertNull(LoginHelper.getInstance().getUserInfo().getLoginBean());
    }

    @Test
    public void indexExtraAndTabsPickTheFragment() {
        // index 3 shows ShareFragment. newIntent with index 4 switches the already created
        // activity to MyKyeFragment.
        Intent intent = new Intent().putExtra("index", 3);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        assertEquals(ShareFragment.class, shown(home.get()).getClass());
        home.newIntent(new Intent().putExtra("index", 4));
        assertEquals(MyKyeFragment.class, shown(home.get()).getClass());
        // A tab click overrides the intent's choice and leaves that tab's radio button checked.
        home.get().findViewById(R.id.rb_message).performClick();
        assertEquals(MessageFragment.class, shown(home.get()).getClass());
        assertTrue(((android.widget.RadioButton) home.get().findViewById(R.id.rb_message)).isChecked());
    }

    /** Starts the launcher activity and returns the intent of the screen it goes to. */
    static Intent startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    /** Runs the main looper (and its clock) until the activity starts another one, at most 5 s. */
    static Intent await(Activity activity) throws InterruptedException {
        // Polls in 100 ms looper steps with 10 ms real sleeps so background threads can post back.
        // After 5 s of wall time it returns null instead of failing, leaving the caller's assert
        // to report it.
        long end = System.currentTimeMillis() + 5000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    static void assertHome(Intent intent) {
        assertNotNull(intent);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    }

    static Fragment shown(Activity activity) {
        // Idles the looper first so pending fragment transactions have run. Returns the first
        // visible fragment in manager order, or null when all are hidden.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
