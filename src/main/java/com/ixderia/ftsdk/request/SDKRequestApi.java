/*
 * Declares the account, anti-addiction and WX login requests that SDKCoreManager implements; each
 * reports its outcome through the given listener rather than a return value.
 */
package com.ixderia.ftsdk.request;

import android.app.Activity;
import android.content.Context;

import com.ixderia.ftsdk.callback.SGHttpSimpleListener;
import com.ixderia.ftsdk.callback.WXHttpSimpleListener;

public interface SDKRequestApi {

    void getOaidCert(Context context, SGHttpSimpleListener simpleListener);

    void init(final Activity activity, final SGHttpSimpleListener simpleListener);

    void getReam(Context context, final String realName,
                 String idCard, final SGHttpSimpleListener simpleListener);

    void getIndulgeTime(final String mid, final String loginid, final SGHttpSimpleListener simpleListener);

    void checkIndulgePayInfo(String user_id, String money, SGHttpSimpleListener simpleListener);

    /**
     * wxLogin alone takes WXHttpSimpleListener, whose callback carries a third value.
     */
    void wxLogin(String code, WXHttpSimpleListener simpleListener);

    void wxCheckLogin(String access_token, String openid, SGHttpSimpleListener simpleListener);

}
