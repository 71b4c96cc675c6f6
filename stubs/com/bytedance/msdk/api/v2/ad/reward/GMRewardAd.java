// Stand-in for the ad SDK (not served by any registry): a rewarded video that loads and plays through main-looper posts.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReady;
    private GMRewardedAdListener mListener;
    // 只保存，不会再次播放
    private GMRewardedAdListener mPlayAgainListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Posts onRewardVideoAdLoad, then onRewardVideoCached; the ad is ready from the first of
     * them. An empty ad unit id posts onRewardVideoLoadFail instead.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        if (TextUtils.isEmpty(mAdUnitId)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardVideoLoadFail(new AdError(1, "ad unit id is empty"));
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                callback.onRewardVideoAdLoad();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        mPlayAgainListener = listener;
    }

    /**
     * Posts show, video complete, reward verify, then closed. A null or finishing activity posts
     * only onRewardedAdShowFail, and the ad stays ready.
     */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener listener = mListener;
        if (activity == null || activity.isFinishing()) {
            final String why = activity == null ? "activity is null" : "activity is finishing";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedAdShowFail(new AdError(2, why));
                }
            });
            return;
        }
        // 展示后广告已用掉，需重新加载
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(new RewardItem() {
                });
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdClosed();
            }
        });
    }
}
