/*
 * The WeChat login outcome. On success, tokenAndOpenId holds two values joined by "##", which the
 * example splits apart.
 */
package com.ixderia.ftsdk.callback;

public interface WXLoginCallback {
    void onLoginSuccess(int code, String tokenAndOpenId, String unionId);

    void onLoginFail(int code, String msg);
}
