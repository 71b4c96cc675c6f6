/*
 * Callback pair through which SGJsonRequest reports a parsed JSON reply or an error text.
 */
package com.ixderia.ftsdk.http;

import org.json.JSONObject;

/**
 * Http请求结果通知接口
 */
public interface SGRequestListener {

    public void onSuccessRequest(JSONObject jsonObject);

    public void onErrorRequest(String errorMessage);
}
