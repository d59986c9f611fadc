package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.ky.express.AppTestRunner;
import com.ky.express.server.StubServer;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J35: settings → message settings (kept and sent to the server) → do-not-disturb (kept). */
@RunWith(AppTestRunner.class)
public class MessageSettingTest extends MyKyeSupport {

    @Test
    public void switchesSurviveARestartAndReachTheServerAndDoNotDisturbKeepsItsChoice() {
        login(PHONE);
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.item_xxsz).performClick();
        IntentForResult next = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(26, next.requestCode);
        MsgSettingActivity msg = start(MsgSettingActivity.class, next.intent);
        assertEquals("消息设置", title(msg));
        assertEquals(View.GONE, msg.findViewById(R.id.lo_disturb).getVisibility());
        assertTrue(box(msg, R.id.cb_warm).isChecked());
        assertFalse(box(msg, R.id.cb_voice).isChecked());

        msg.findViewById(R.id.ll_voice).performClick();
        until(() -> "1,1,0".equals(StubServer.get().store().users.get(PHONE).msgSetting));
        msg.findViewById(R.id.ll_shock).performClick();
        until(() -> "1,1,1".equals(StubServer.get().store().users.get(PHONE).msgSetting));
        msg.findViewById(R.id.ll_unreveice_warm).performClick();
        until(() -> "0,1,1".equals(StubServer.get().store().users.get(PHONE).msgSetting));

        MsgSettingActivity again = start(MsgSettingActivity.class);
        assertFalse(box(again, R.id.cb_warm).isChecked());
        assertTrue(box(again, R.id.cb_voice).isChecked());
        assertTrue(box(again, R.id.cb_shock).isChecked());

        again.findViewById(R.id.ll_disturb_setting).performClick();
        DisturbSettingActivity disturb = start(DisturbSettingActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(View.GONE, disturb.findViewById(R.id.item_disturb_setting).getVisibility());
        assertTrue(box(disturb, R.id.rb_day).isChecked());
        disturb.findViewById(R.id.ll_time).performClick();
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_day).getVisibility());

        disturb = start(DisturbSettingActivity.class);
        assertTrue(box(disturb, R.id.rb_time).isChecked());
        assertFalse(box(disturb, R.id.rb_day).isChecked());
        // a second tap on the time row leaves neither
        disturb.findViewById(R.id.ll_time).performClick();
        disturb = start(DisturbSettingActivity.class);
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_time).getVisibility());
        assertEquals(View.INVISIBLE, box(disturb, R.id.rb_day).getVisibility());
    }

    private static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }
}
