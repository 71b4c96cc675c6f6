// Stand-in for the ad SDK (not served by any registry): a banner whose view is a plain "广告" placeholder.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

public class GMBannerAd {
    private static final int BANNER_HEIGHT_DP = 50;

    private final Activity mActivity;
    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GMBannerAdListener mBannerAdListener;
    private GMNativeToBannerListener mNativeToBannerListener;
    private TextView mBannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        mNativeToBannerListener = listener;
    }

    /**
     * Posts onAdLoaded, then the banner listener's onAdShow; an empty ad unit id posts
     * onAdFailedToLoad instead.
     */
    public void loadAd(final GMBannerAdLoadCallback callback) {
        if (TextUtils.isEmpty(mAdUnitId)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToLoad(new AdError(1, "ad unit id is empty"));
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBannerAdListener.onAdShow();
            }
        });
    }

    /**
     * 占位的广告视图，每个 GMBannerAd 只创建一次
     */
    public View getBannerView() {
        if (mBannerView == null) {
            mBannerView = new TextView(mActivity);
            mBannerView.setText("广告");
            mBannerView.setTextColor(Color.WHITE);
            mBannerView.setBackgroundColor(Color.DKGRAY);
            mBannerView.setGravity(Gravity.CENTER);
            int height = (int) (BANNER_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density);
            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return mBannerView;
    }
}
