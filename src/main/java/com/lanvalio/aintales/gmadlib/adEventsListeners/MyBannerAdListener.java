/*
 * Turns the SDK's banner callbacks into IAdEventListener calls. Show, click and close each send a
 * Bundle with the scene name and adsType "banners", and a show failure goes to onFaild with the
 * SDK message. Opened and left-application events are dropped, and a null IAdEventListener makes
 * every callback a no-op.
 */
package com.lanvalio.aintales.gmadlib.adEventsListeners;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.lanvalio.aintales.gmadlib.ADType;
import com.lanvalio.aintales.gmadlib.IAdEventListener;

public class MyBannerAdListener implements GMBannerAdListener {
    protected String senceName;
    protected String adsType;
    protected IAdEventListener adEventListener;
    protected ViewGroup bannerAdContainer;

    /**
     * Receives the container built for the current showBannerAd call; adsType is fixed to
     * ADType.ADTYPE_BANNER.
     */
    public MyBannerAdListener(ViewGroup bannerAdContainer ,String senceName ,IAdEventListener adEventListener){
        this.bannerAdContainer = bannerAdContainer;
        this.senceName = senceName;
        this.adsType = ADType.ADTYPE_BANNER;
        this.adEventListener = adEventListener;
    }
    @Override
    public void onAdOpened() {
        //nothing
    }

    @Override
    public void onAdLeftApplication() {
        //nothing
    }

    @Override
    public void onAdClosed() {
        // Only reports the close; the banner container and its views are left untouched here.
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            // Keys are literal strings equal to the IAdEventListener constants of the same name.
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClose(bundle);
        }
    }

    @Override
    public void onAdShowFail(AdError adError) {
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            // errCode is always 0 here. Only the SDK message is forwarded, under the key "errStr".
            bundle.putInt("errCode",0);
            bundle.putString(IAdEventListener.errStr,adError.message);
            adEventListener.onFaild(bundle);
        }
    }

    @Override
    public void onAdClicked() {
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClick(bundle);
        }
    }

    @Override
    public void onAdShow() {
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onShow(bundle);
        }
    }
}
