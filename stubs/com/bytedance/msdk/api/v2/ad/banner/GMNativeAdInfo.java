// Stand-in for the ad SDK (not served by any registry): a native ad handed to GMNativeToBannerListener.
package com.bytedance.msdk.api.v2.ad.banner;

public interface GMNativeAdInfo {
}
