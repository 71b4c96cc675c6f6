/*
 * Delivers a WeChat request's code, result string and unionId together in one call.
 */
package com.ixderia.ftsdk.callback;

public interface WXHttpSimpleListener {
    void onRequestCallback(int code, String result, String unionId);
}
