/*
 * Builds a GMBannerAd for one ad unit, attaches the banner and native-to-banner listeners, then
 * starts its load with the given callback, all inside the constructor; getBannerAd hands back that
 * same ad.
 */
package com.lanvalio.aintales.gmadlib.banner;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;

/**
 * Creates one banner ad and starts loading it as soon as it is constructed.
 */
public class PreLoadBannerManager {
    /**
     * Set once in the constructor and never replaced, so every getBannerAd call returns the ad
     * whose load started there.
     */
    private GMBannerAd mBannerViewAd;

    public PreLoadBannerManager(Activity activity, String adUnitId, GMBannerAdLoadCallback bannerAdLoadCallback,
                                GMBannerAdListener bannerAdListener, GMNativeToBannerListener nativeToBannerListener) {
        // 1. 初始化，监听器须在加载前设置
        mBannerViewAd = new GMBannerAd(activity, adUnitId);
        mBannerViewAd.setAdBannerListener(bannerAdListener);
        mBannerViewAd.setNativeToBannerListener(nativeToBannerListener);
        // 2. 立即加载
        mBannerViewAd.loadAd(bannerAdLoadCallback);
    }

    public GMBannerAd getBannerAd() {
        return mBannerViewAd;
    }
}
