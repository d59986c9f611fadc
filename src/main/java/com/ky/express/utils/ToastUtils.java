/*
 * Shows short toasts, with null text turned into an empty string. The first two methods behave the
 * same, and the third differs only by pinning the toast to the bottom centre.
 */
package com.ky.express.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showBigToast(Context context, String text) {
        Toast.makeText(context, StringUtils.checkStringIsNull(text), Toast.LENGTH_SHORT).show();
    }

    public static void showBigVioletToast(Context context, String text) {
        Toast.makeText(context, StringUtils.checkStringIsNull(text), Toast.LENGTH_SHORT).show();
    }

    public static void showBigVioletToastOnBottom(Context context, String text) {
        Toast toast = Toast.makeText(context, StringUtils.checkStringIsNull(text), Toast.LENGTH_SHORT);
        // Zero offsets leave the toast at the bottom edge, centred horizontally.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
