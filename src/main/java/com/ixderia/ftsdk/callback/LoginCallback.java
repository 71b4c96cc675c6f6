/*
 * Reports success only; there is no failure method, so the caller hears back only when real-name
 * succeeds.
 */
package com.ixderia.ftsdk.callback;

import com.ixderia.ftsdk.bean.UserInfo;

public interface LoginCallback {
    void onLoginSuccess(int code, UserInfo userInfo);
}
