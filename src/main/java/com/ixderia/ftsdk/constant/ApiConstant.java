/*
 * WeChat open-platform settings: the app id, the secret, a shared IWXAPI handle, and two endpoint
 * URLs built from one base address. The base comes from the system property sgsdk.wx.url and is
 * read once when the class loads. Setting that property after this class is first used has no
 * effect on the URLs.
 */
package com.ixderia.ftsdk.constant;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信开放平台的配置；接入时把 app id 和 secret 换成游戏自己的。
 * 微信接口的地址可由系统属性 sgsdk.wx.url 指向别处（测试和示例指向本机的替身服务）。
 */
public class ApiConstant {
    /**
     * Public and mutable. It stays null until something assigns it.
     */
    public static IWXAPI wxApi;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    private static final String WX_API_URL = System.getProperty("sgsdk.wx.url", "https://api.weixin.qq.com");
    // 用code换取access_token
    public static final String WX_REQUEST_CODE_RUL = WX_API_URL + "/sns/oauth2/access_token";
    // 检验access_token是否有效
    public static final String WX_REQUEST_AUTH_RUL = WX_API_URL + "/sns/auth";
}
