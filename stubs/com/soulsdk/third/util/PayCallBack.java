// Replacement for the base SDK's pay result callback (not served by any registry).
package com.soulsdk.third.util;

public interface PayCallBack {
    void PayOk(String payType, String goods, String price, int code);

    void PayFailed(String payType, String goods, String price, int code);

    void PayCancel(String payType, String goods, String price, int code);
}
