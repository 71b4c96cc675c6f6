/*
 * Names the keys that SGURLManager.getURL resolves to an endpoint for the current environment.
 * Each constant's value equals its own name, so passing the name as a plain string finds the same
 * URL.
 */
package com.ixderia.ftsdk.http;

/**
 *
 * SDK接口地址KEY
 *
 */

public class SGURLKey {


    /**
     * Values are the lookup keys themselves, so changing a value changes which URL is found.
     */
    public static final String STRING_INIT_URL   = "STRING_INIT_URL";      //初始化
    public static final String WXPAY_SERVICE  = "WXPAY_SERVICE";  //微信支付
    public static final String ALIPAY_SERVICE  = "ALIPAY_SERVICE";  //支付宝支付
    public static final String GAME_DATA_UP = "GAME_DATA_UP"; //游戏数据上传
    public static final String USER_GET_WX_LOGIN_URL = "USER_GET_WX_LOGIN_URL"; // 获取微信登录url
    public static final String USER_GET_INDULGE_TIME_URL = "USER_GET_INDULGE_TIME_URL"; // 获取沉迷信息
    public static final String WEIXI_H5_PAY_URL="WEIXI_H5_PAY_URL";       //微信H5支付  预下单接口
    public static final String WEIXI_H5_PAY_STUTAS = "WEIXI_H5_PAY_STUTAS";//微信H5支付 查看支付状态
    public static final String REAL_NAME_AUTH_URL = "REAL_NAME_AUTH_URL";      //实名认证
    public static final String REAL_NAME_USER_STATUS_URL = "REAL_NAME_USER_STATUS_URL";      //查看是否认证
    public static final String Ali_H5_PAY_STUTAS = "Ali_H5_PAY_STUTAS";
    public static final String Ali_H5_PAY_URL="Ali_H5_PAY_URL";       //支付宝H5支付  预下单接口
    public static final String ANDROID_OAID_CERT = "ANDROID_OAID_CERT";      //获取移动安全联盟的设备ID证书
    public static final String CHECK_INDULGE_INFO = "CHECK_INDULGE_INFO";      //登录之前通过openid查询，该用户是否被限制登陆游戏，并返回限制登陆时间
}
