/*
 * The ThinkingData app id and server URL, matching the appId and serverUrl parameters of
 * ThinkingAnalyticsUtils.init.
 */
package com.ixderia.ftsdk.constant;

/**
 * 数数（ThinkingData）统计的配置；接入时换成游戏自己的
 */
public class Constants {
    public static final String TE_APPID = "YOUR_TE_APP_ID";
    public static final String TE_SERVER_URL = "YOUR_TE_SERVER_URL";
}
