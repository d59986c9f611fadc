package com.ky.express.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ky.express.application.KyeApplication;

public class AndroidSystemHelper {

    /**
     * Rounds to the nearest pixel for positive dp: 10dp at density 1.5 gives 15, and 3dp gives 4.5
     * + 0.5, so 5.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        // Follows the current orientation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's versionName from its manifest.
     */
    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only reached if the app's own package is not found. Callers then get an empty
            // string, never null.
            return "";
        }
    }

    /**
     * Whether the app may read the address book: 1 if so, 0 if not. The result is also kept in
     * KyeApplication.allowContFlag, which goes with every shop order.
     */
    public static int updateAllowContFlag(Activity activity) {
        // Checked in the app's own process, so this reports whether this app holds READ_CONTACTS.
        int flag = activity.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        ((KyeApplication) activity.getApplication()).allowContFlag = flag;
        return flag;
    }
}
