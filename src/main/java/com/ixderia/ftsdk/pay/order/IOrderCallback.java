/*
 * A yes/no result of an order-event report. sendPayEvent passes true only for a server code of
 * 2000.
 */
package com.ixderia.ftsdk.pay.order;

public interface IOrderCallback {
    void onCallback(boolean isSuccess);
}
