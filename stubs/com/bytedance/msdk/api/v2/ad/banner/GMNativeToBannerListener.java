// Stand-in for the ad SDK (not served by any registry): turns a native ad into a banner view (none by default).
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public abstract class GMNativeToBannerListener {
    public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
        return null;
    }
}
