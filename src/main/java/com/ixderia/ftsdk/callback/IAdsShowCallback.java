/*
 * The result of showAdsWithScene. The example moves on after OnAdsClose or onAdShowFail, but not
 * after onAdShow.
 */
package com.ixderia.ftsdk.callback;

public interface IAdsShowCallback {
    void OnAdsClose();

    void onAdShow();

    void onAdShowFail(String errMsg);
}
