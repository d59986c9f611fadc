/*
 * Sends debug and error lines to android.util.Log and plain lines to System.out, only while the
 * shared static DEBUG flag is true; a null Log message becomes empty text.
 */
package com.ky.express.utils;

import android.util.Log;

/**
 * Log wrapper; DEBUG switches all output off.
 */
public class LogOut {

    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, StringUtils.checkStringIsNull(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, StringUtils.checkStringIsNull(msg));
        }
    }

    public static void systemOut(String msg) {
        if (DEBUG) {
            System.out.println(msg);
        }
    }
}
