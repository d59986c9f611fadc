/*
 * Drives the My-KYE tab's screens under Robolectric against the stub server that MyKyeSupport
 * starts and resets before each test, logging the seed user in first where a screen needs one.
 * Each test starts activities directly and taps their views. It then either polls with until for
 * asynchronous answers, or starts a fresh instance of a screen to check that a choice was kept.
 * The server's user store is state shared with the app: tests read it to confirm that uploads and
 * message settings arrived, and one test edits it before login to shape the profile the app
 * receives.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ky.express.AppTestRunner;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.server.StubServer;
import com.ky.express.widget.CircleImageDrawable;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The profile, the settings, the hotline and the update check of the My-KYE tab. */
@RunWith(AppTestRunner.class)
public class MyKyeScreensTest extends MyKyeSupport {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageIsUploadedAndShownAndTheSexDialogChangesTheUser() {
        login(PHONE);
        MyInformationActivity info = start(MyInformationActivity.class);
        assertEquals("男", text(info, R.id.tv_item_mysex));
        info.findViewById(R.id.rl_myinfo_head).performClick();
        // The tap only records an ACTION_GET_CONTENT start on the shadow. The test then plays the
        // gallery itself by answering that request with a content URI below.
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // the gallery's answer: a 960×640 JPEG
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Native graphics mode makes createBitmap and compress produce real JPEG bytes, so the
        // screen gets an image it can decode from the URI.
        Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream on the shadow content resolver means that opening this URI inside
        // the activity yields these JPEG bytes.
        shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        // Answers the same request with RESULT_OK and the URI as data, the shape a gallery reply
        // takes.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView head = info.findViewById(R.id.iv_item_icon);
        // The upload runs asynchronously, so the test idles the looper until the head shows a
        // CircleImageDrawable instead of checking at once.
        until(() -> head.getDrawable() instanceof CircleImageDrawable);
        assertEquals("更新头像成功 正在重新获取头像！", toast());
        // A non-empty userImage in the stub store shows the upload reached the server, not just
        // the local view.
        assertFalse(StubServer.get().store().users.get(PHONE).userImage.isEmpty());

        info.findViewById(R.id.rl_myinfo_sex).performClick();
        // Picks item 1 of the choice list. The next two checks show that both the label and the
        // cached login user's col_014 follow that pick.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("女", text(info, R.id.tv_item_mysex));
        assertEquals("女", LoginHelper.getInstance().getUserInfo().getUserRegist().getcol_014());
    }

    @Test
    public void messageSwitchesSurviveARestartAndReachTheServerAndDoNotDisturbKeepsItsChoice() {
        login(PHONE);
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.item_xxsz).performClick();
        IntentForResult next = shadowOf(setting).getNextStartedActivityForResult();
        // The tap on the message-settings row records a for-result start with request code 26, and
        // the test starts that screen from the recorded intent.
        assertEquals(26, next.requestCode);
        MsgSettingActivity msg = start(MsgSettingActivity.class, next.intent);
        // Before any change, the do-not-disturb block is hidden, reminders start checked and sound
        // starts unchecked.
        assertEquals(View.GONE, msg.findViewById(R.id.lo_disturb).getVisibility());
        assertTrue(box(msg, R.id.cb_warm).isChecked());
        assertFalse(box(msg, R.id.cb_voice).isChecked());
        // Each tap toggles one switch, and the app sends all three as "receive,sound,vibration".
        // From 1,0,0, sound on gives 1,1,0, vibration on gives 1,1,1, and turning reminders off
        // gives 0,1,1.
        tapAndSend(msg, R.id.ll_voice, "1,1,0");
        tapAndSend(msg, R.id.ll_shock, "1,1,1");
        tapAndSend(msg, R.id.ll_unreveice_warm, "0,1,1");

        // A new instance reads the choices back, so these checks prove they outlived the old views
        // rather than reading their state.
        MsgSettingActivity again = start(MsgSettingActivity.class);
        assertFalse(box(again, R.id.cb_warm).isChecked());
        assertTrue(box(again, R.id.cb_voice).isChecked() && box(again, R.id.cb_shock).isChecked());

        again.findViewById(R.id.ll_disturb_setting).performClick();
        // The disturb screen is built from the intent the message screen recorded, not from a
        // fresh one.
        DisturbSettingActivity disturb = start(DisturbSettingActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(View.GONE, disturb.findViewById(R.id.item_disturb_setting).getVisibility());
        assertTrue(box(disturb, R.id.rb_day).isChecked());
        // After each tap a new instance is started, so the asserts see the saved choice rather
        // than the tapped views.
        disturb.findViewById(R.id.ll_time).performClick();
        disturb = start(DisturbSettingActivity.class);
        assertTrue(box(disturb, R.id.rb_time).isChecked());
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_day).getVisibility());
        // a second tap on the time row leaves neither
        disturb.findViewById(R.id.ll_time).performClick();
        disturb = start(DisturbSettingActivity.class);
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_time).getVisibility());
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_day).getVisibility());
    }

    @Test
    public void hotlineAsksForLoginThenDialsAndTheUpdateButtonFollowsTheNewestVersion() {
        // The newest-version property is set only around the first start, so only that
        // HomeActivity sees it. The finally clears it even if start throws, so later starts and
        // tests run without it.
        System.setProperty("umeng.latest", "1.0.1");
        HomeActivity home;
        try {
            // Extra index 4 selects the tab whose update button and hotline the test then uses.
            home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        } finally {
            System.clearProperty("umeng.latest");
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_update_version).getVisibility());
        // With nobody logged in, the hotline tap starts the login screen instead of dialling.
        home.findViewById(R.id.kye_phone).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(PHONE);
        // After login the same tap starts an ACTION_CALL, and the number arrives as a tel: URI in
        // the intent's data.
        home.findViewById(R.id.kye_phone).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());

        // Started again with the property cleared, the update button is invisible.
        home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_update_version).getVisibility());
    }

    @Test
    public void aProfileWithoutSexStillShowsTheMyTab() {
        // Clearing col_014 in the store before login makes the app receive a user without that
        // value. The My tab must still render, with an empty label.
        StubServer.get().store().users.get(PHONE).col_014 = null;
        login(PHONE);
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        assertEquals("张三", text(home, R.id.tv_user_name));
        assertEquals("", text(home, R.id.tv_user_sex));
    }

    /** Taps a switch row and waits until the server holds "receive,sound,vibration". */
    private static void tapAndSend(Activity msg, int row, String sent) {
        msg.findViewById(row).performClick();
        // Polls because the store changes only after the request completes. A string that never
        // matches fails through until after 5 s.
        until(() -> sent.equals(StubServer.get().store().users.get(PHONE).msgSetting));
    }

    private static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }
}
