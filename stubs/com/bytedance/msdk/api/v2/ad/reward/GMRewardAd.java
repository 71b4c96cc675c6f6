// Stand-in for the ad SDK (not served by any registry): a rewarded video that loads and plays through main-looper posts.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends StandInAd {
    private GMRewardedAdListener mListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    /**
     * Posts onRewardVideoAdLoad, then onRewardVideoCached.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoLoadFail, callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    /**
     * Nothing plays again here, so the play-again listener is never called.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    /**
     * Posts show, video complete, reward verify, then closed.
     */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener listener = mListener;
        if (canShow(activity, listener::onRewardedAdShowFail)) {
            post(listener::onRewardedAdShow, listener::onVideoComplete,
                    () -> listener.onRewardVerify(new RewardItem() {
                    }), listener::onRewardedAdClosed);
        }
    }
}
