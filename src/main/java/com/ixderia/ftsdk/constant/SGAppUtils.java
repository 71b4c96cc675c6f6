/*
 * Keeps one Context in a static field for SDK code that needs one later. The value is null until
 * setAppContext runs, and each later call replaces it.
 */
package com.ixderia.ftsdk.constant;

import android.content.Context;

/**
 * 保存init传入的上下文，SDK从它打开自己的界面
 */
public class SGAppUtils {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
