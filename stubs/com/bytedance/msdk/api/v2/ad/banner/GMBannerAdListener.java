// Stand-in for the ad SDK (not served by any registry): banner interaction events.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdShow();
}
