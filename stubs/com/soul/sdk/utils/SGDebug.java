// Replacement for the base SDK's debug logger (not served by any registry): writes to android.util.Log.
package com.soul.sdk.utils;

import android.util.Log;

public class SGDebug {
    private static final String TAG = "SGSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void print_i(String msg) {
        Log.i(TAG, msg);
    }
}
