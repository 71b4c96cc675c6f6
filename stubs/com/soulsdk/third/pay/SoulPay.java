// Stand-in for the base SDK's billing (a billing service is not rebuilt): initPay hands its
// callback to PayUtil; pay records the goods and price and always answers unpaid through PayUtil.
// Only a test's own PayUtil.PayResult(0, ...) stands for a paid order.
package com.soulsdk.third.pay;

import android.app.Activity;

import com.soulsdk.third.util.PayCallBack;
import com.soulsdk.third.util.PayUtil;
import com.soulsdk.third.util.SGLog;

public class SoulPay {
    public static final int ALIPAY = 2;
    private static final int UNPAID = 1;
    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void initPay(Activity activity, String appkey, PayCallBack callBack) {
        PayUtil.setPayCallBack(callBack);
    }

    public static void pay(Activity activity, String userId, String channel, String serverName, String gameOrder,
                           String goods, String body, double price, int type) {
        PayUtil.setOrder(type == ALIPAY ? "alipay" : String.valueOf(type), goods, price);
        if (logEnable) {
            SGLog.e("SoulPay", "no billing service here: order " + gameOrder + " stays unpaid");
        }
        PayUtil.PayResult(UNPAID, goods, price);
    }
}
