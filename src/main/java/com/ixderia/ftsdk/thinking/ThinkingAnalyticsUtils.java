/*
 * A static wrapper around one ThinkingData SDK instance. init stores the instance returned by
 * sharedInstance. Every other method forwards to it and does nothing while it is still null, so
 * calls made before init are dropped, not queued. The Context parameters on the forwarding methods
 * are not used.
 */
package com.ixderia.ftsdk.thinking;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

/**
 * 数数统计的入口；init之前的调用不上报
 */
public class ThinkingAnalyticsUtils {
    private static ThinkingAnalyticsSDK instance;

    public static void init(Context context, String appId, String serverUrl) {
        // Calling init again replaces the stored instance with the one sharedInstance returns for
        // the new app id and URL.
        instance = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
    }

    public static void track(Context context, String eventName) {
        if (instance != null) {
            instance.track(eventName);
        }
    }

    public static void track(Context context, String eventName, JSONObject properties) {
        if (instance != null) {
            instance.track(eventName, properties);
        }
    }

    public static void userSet(Context context, JSONObject properties) {
        if (instance != null) {
            instance.user_set(properties);
        }
    }

    public static void userSetOnce(Context context, JSONObject properties) {
        if (instance != null) {
            instance.user_setOnce(properties);
        }
    }

    public static void userAdd(Context context, JSONObject properties) {
        if (instance != null) {
            instance.user_add(properties);
        }
    }

    public static void setSuperProperties(Context context, JSONObject properties) {
        if (instance != null) {
            instance.setSuperProperties(properties);
        }
    }
}
