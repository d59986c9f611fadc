package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ky.express.AppTestRunner;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J36: the hotline row (login gate, then a call) and the update button of the My-KYE tab. */
@RunWith(AppTestRunner.class)
public class MyKyeTabTest extends MyKyeSupport {

    @Test
    public void hotlineAsksForLoginThenDialsAndTheUpdateButtonFollowsTheNewestVersion() {
        System.setProperty("umeng.latest", "1.0.1");
        HomeActivity home;
        try {
            home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        } finally {
            System.clearProperty("umeng.latest");
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_update_version).getVisibility());
        assertEquals("当前版本：1.0.0", text(home, R.id.tv_version));

        home.findViewById(R.id.kye_phone).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(PHONE);
        home.findViewById(R.id.kye_phone).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());

        home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_update_version).getVisibility());
    }
}
