// Stand-in for Umeng update (com.umeng.update): the newest version is named by the system property umeng.latest.
// Unset, there is never an update; nothing is downloaded.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String latest = System.getProperty("umeng.latest");
        if (latest != null && isNewer(latest, current)) {
            if (listener != null) {
                listener.onUpdateReturned(0, new UpdateResponse(latest));
            }
            if (autoPopup) {
                new AlertDialog.Builder(context).setTitle("发现新版本")
                        .setMessage("最新版本：" + latest).setNegativeButton("以后再说", null).show();
            }
        } else if (listener != null) {
            // Only statuses 0 and 1 come from this stub; Umeng also gives 2 and 3.
            listener.onUpdateReturned(1, null);
        }
    }

    /** The same check, asked for by the user. */
    public static void forceUpdate(Context context) {
        update(context);
    }

    /** Dotted numbers, part by part ("1.0.10" is newer than "1.0.9"); a missing part counts as 0. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
