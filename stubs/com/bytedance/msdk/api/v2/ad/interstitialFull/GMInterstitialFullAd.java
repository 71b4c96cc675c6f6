// Stand-in for the ad SDK (not served by any registry): an interstitial that loads and plays through main-looper posts.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReady;
    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Posts onInterstitialFullAdLoad, then onInterstitialFullCached; the ad is ready from the
     * first of them. An empty ad unit id posts onInterstitialFullLoadFail instead.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, final GMInterstitialFullAdLoadCallback callback) {
        if (TextUtils.isEmpty(mAdUnitId)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInterstitialFullLoadFail(new AdError(1, "ad unit id is empty"));
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                callback.onInterstitialFullAdLoad();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialFullCached();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    /**
     * Posts show, video complete, then closed. A null or finishing activity posts only
     * onInterstitialFullShowFail, and the ad stays ready.
     */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener listener = mListener;
        if (activity == null || activity.isFinishing()) {
            final String why = activity == null ? "activity is null" : "activity is finishing";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialFullShowFail(new AdError(2, why));
                }
            });
            return;
        }
        // 展示后广告已用掉，需重新加载
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFullShow();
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
                listener.onInterstitialFullClosed();
            }
        });
    }
}
