// Replacement for the base SDK's pay state (not served by any registry): keeps the callback that
// SoulPay.initPay hands it, the goods and price of the pay in progress and the pay status, and
// turns a result code into the callback: 0 paid, -2 cancelled, anything else failed.
package com.soulsdk.third.util;

public class PayUtil {
    private static PayCallBack payCallBack;
    private static String payType;
    private static String goods;
    private static double price;
    private static boolean payStatus;

    public static void setPayCallBack(PayCallBack callBack) {
        payCallBack = callBack;
    }

    public static void setOrder(String type, String orderGoods, double orderPrice) {
        payType = type;
        goods = orderGoods;
        price = orderPrice;
    }

    public static String getGoods() {
        return goods;
    }

    public static double getPrice() {
        return price;
    }

    public static void setPayStatus(boolean status) {
        payStatus = status;
    }

    public static void PayResult(int code, String goods, double price) {
        payStatus = code == 0;
        if (payCallBack == null) {
            SGLog.e("PayUtil", "SoulPay.initPay must be called before pay");
            return;
        }
        String priceText = String.valueOf(price);
        if (code == 0) {
            payCallBack.PayOk(payType, goods, priceText, code);
        } else if (code == -2) {
            payCallBack.PayCancel(payType, goods, priceText, code);
        } else {
            payCallBack.PayFailed(payType, goods, priceText, code);
        }
    }
}
