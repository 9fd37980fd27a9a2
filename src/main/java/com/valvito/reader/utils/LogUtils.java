/*
 * Static helpers over android.util.Log: the one-argument methods write under the shared
 * "BookReader" tag, while the two- and three-argument error methods use the tag the caller passes.
 */
package com.valvito.reader.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "BookReader";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable tr) {
        Log.e(TAG, tr.toString(), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
