package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

/** J34: the avatar is picked, uploaded and fetched back as a circle; the sex changes in memory. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends MyKyeSupport {

    @Test
    public void aPickedImageIsUploadedAndShownAndTheSexDialogChangesTheUser() {
        login(PHONE);
        MyInformationActivity info = start(MyInformationActivity.class);
        assertEquals("男", text(info, R.id.tv_item_mysex));

        info.findViewById(R.id.rl_myinfo_head).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // the picker's answer, as the gallery delivers it
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo()));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView head = info.findViewById(R.id.iv_item_icon);
        until(() -> head.getDrawable() instanceof CircleImageDrawable);
        assertEquals("更新头像成功 正在重新获取头像！", toast());
        assertFalse(StubServer.get().store().users.get(PHONE).userImage.isEmpty());

        info.findViewById(R.id.rl_myinfo_sex).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("女", text(info, R.id.tv_item_mysex));
        assertEquals("女", LoginHelper.getInstance().getUserInfo().getUserRegist().getcol_014());
    }

    /** A 960×640 photo as a JPEG file. */
    private static byte[] photo() {
        Bitmap b = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
