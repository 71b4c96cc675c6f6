/*
 * Both outcomes get a code, a message and the PayParams, from which the example reads sdkOrderId.
 */
package com.ixderia.ftsdk.callback;

import com.ixderia.ftsdk.bean.PayParams;

public interface IPayCallBack {
    void onSuccess(int code, String msg, PayParams payParams);

    void onFail(int code, String msg, PayParams payParams);
}
