// Stand-in for the ad SDK (not served by any registry): an interstitial that loads and plays through main-looper posts.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends StandInAd {
    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    /**
     * Posts onInterstitialFullAdLoad, then onInterstitialFullCached.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    /**
     * Posts show, video complete, then closed.
     */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener listener = mListener;
        if (canShow(activity, listener::onInterstitialFullShowFail)) {
            post(listener::onInterstitialFullShow, listener::onVideoComplete, listener::onInterstitialFullClosed);
        }
    }
}
