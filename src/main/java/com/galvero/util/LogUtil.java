package com.galvero.util;

import android.util.Log;

/**
 * SDK logging to logcat, under the SDK's tag unless a tag is given.
 */
public class LogUtil {
    private static final String TAG = "afsdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
