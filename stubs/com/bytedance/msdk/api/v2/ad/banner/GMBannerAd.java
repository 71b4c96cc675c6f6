// Stand-in for the ad SDK (not served by any registry): a banner whose view is a plain "广告" placeholder.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.StandInAd;

public class GMBannerAd extends StandInAd {
    private static final int BANNER_HEIGHT_DP = 50;

    private final Activity mActivity;
    private GMBannerAdListener mBannerAdListener;
    private TextView mBannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        mActivity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mBannerAdListener = listener;
    }

    /**
     * A native ad is never served here, so this listener is never asked for a view.
     */
    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    /**
     * Posts onAdLoaded, then the banner listener's onAdShow.
     */
    public void loadAd(GMBannerAdLoadCallback callback) {
        final GMBannerAdListener listener = mBannerAdListener;
        load(callback::onAdFailedToLoad, callback::onAdLoaded, listener::onAdShow);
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
