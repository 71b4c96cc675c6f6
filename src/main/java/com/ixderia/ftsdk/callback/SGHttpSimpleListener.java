/*
 * A request's result as an int code and a message string, with no parsed body.
 */
package com.ixderia.ftsdk.callback;

public interface SGHttpSimpleListener {
    void onRequestCallback(int code, String msg);
}
