/*
 * Turns interstitial callbacks from the ad SDK into IAdEventListener calls, each with a Bundle
 * holding the scene name and adsType "inters". Show, click and close map to onShow, onClick and
 * onClose, and a completed video maps to onReward. A show failure, a skipped video and a video
 * error all map to onFaild, with errCode and errStr only on the show failure. Opened,
 * left-application and reward-verify events are dropped, and a null IAdEventListener makes every
 * callback a no-op.
 */
package com.lanvalio.aintales.gmadlib.adEventsListeners;

import android.os.Bundle;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.lanvalio.aintales.gmadlib.ADType;
import com.lanvalio.aintales.gmadlib.IAdEventListener;

public class MyInterstitialAdListener implements GMInterstitialFullAdListener {
    protected String senceName;
    protected String adsType;
    protected IAdEventListener adEventListener;

    /**
     * A fresh instance is attached before each interstitial show; adsType is fixed to
     * ADType.ADTYPE_INTERS.
     */
    public MyInterstitialAdListener(String  senceName  , IAdEventListener adEventListener){
        this.senceName = senceName;
        this.adsType = ADType.ADTYPE_INTERS;
        this.adEventListener = adEventListener;
    }
    @Override
    public void onInterstitialFullShow() {   // 广告展示回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onShow(bundle);
        }
    }

    @Override
    public void onInterstitialFullShowFail(AdError adError) {   // 广告展示失败回调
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
    public void onAdLeftApplication() {
        //do nothing
    }

    @Override
    public void onAdOpened() {
        //do nothing
    }

    @Override
    public void onInterstitialFullClick() {   // 广告点击回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClick(bundle);
        }
    }

    @Override
    public void onInterstitialFullClosed() {   // 广告关闭回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClose(bundle);
        }
    }

    /**
     * Completion of the interstitial video is reported as a reward, with the same two bundle keys.
     */
    @Override
    public void onVideoComplete() {  // 广告播放完成回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onReward(bundle);
        }
    }

    /**
     * Skips go to onFaild with only scene and type, not to onSkippedVideo as in the rewarded
     * listener.
     */
    @Override
    public void onSkippedVideo() {   // 广告跳过回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onFaild(bundle);
        }
    }

    /**
     * Reaches onFaild without errCode or errStr, so its bundle matches the one sent for a skip.
     */
    @Override
    public void onVideoError() {    // 广告播放出错回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onFaild(bundle);
        }
    }

    /**
     * Nothing is forwarded; onVideoComplete is the only path to onReward in this class.
     */
    @Override
    public void onRewardVerify(RewardItem rewardItem) {     // 奖励验证回调，rewardItem：奖励实体

    }
}
