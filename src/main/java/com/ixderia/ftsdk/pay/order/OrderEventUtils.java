/*
 * Builds the SDK server's pay-callback and order-event URLs, and keeps the current payment method
 * in one static field. Both URLs read the system property sgsdk.server.url on every call. It
 * defaults to an empty string, so when unset the result is a bare path such as
 * "/order/event?appkey=abc".
 */
package com.ixderia.ftsdk.pay.order;

/**
 * 订单事件和支付回调的地址（SDK服务器的地址取自系统属性 sgsdk.server.url），以及本次支付的方式
 */
public class OrderEventUtils {
    private static String payType;

    public static String getPayCallbackUrl(String appkey) {
        return System.getProperty("sgsdk.server.url", "") + "/pay/notify?appkey=" + appkey;
    }

    public static String getOrderUrl(String appkey) {
        return System.getProperty("sgsdk.server.url", "") + "/order/event?appkey=" + appkey;
    }

    public static void setPayType(String type) {
        payType = type;
    }

    public static String getPayType() {
        return payType;
    }
}
