/*
 * Keeps one lazily created logger for the whole process and writes each throwable it is given to
 * the Android log at warning level under a fixed tag.
 */
package cn.sharesdk.framework.utils;

import android.util.Log;

/** ShareSDK的日志输出 */
public class SdkLogger {
    private static final String TAG = "ShareSDK";
    private static SdkLogger instance;

    public static synchronized SdkLogger getInstance() {
        if (instance == null) {
            instance = new SdkLogger();
        }
        return instance;
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
