/*
 * Holds the game's appkey in one static field shared by the whole process. getAppkey returns null
 * until setAppkey is called, and each later call replaces the value.
 */
package com.ixderia.ftsdk.base;

/**
 * 游戏的appkey，init时从宿主应用的manifest读出
 */
public class SGInitAppKey {
    private static String appkey;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static String getAppkey() {
        return appkey;
    }
}
