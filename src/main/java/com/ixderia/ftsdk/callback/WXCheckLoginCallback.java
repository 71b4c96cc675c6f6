/*
 * A single boolean from the WeChat token check. The example continues to pay whichever value it
 * gets.
 */
package com.ixderia.ftsdk.callback;

public interface WXCheckLoginCallback {
    void onWxCheckLogin(boolean isLogin);
}
