/*
 * Turns rewarded-video callbacks into IAdEventListener calls with a Bundle of scene name and
 * adsType "reward". Show, click, close and skip map to onShow, onClick, onClose and
 * onSkippedVideo, and a completed video maps to onReward. A show failure or a video error goes to
 * onFaild, with errCode and errStr only on the show failure. Reward verification is dropped, and a
 * null IAdEventListener makes every callback a no-op.
 */
package com.lanvalio.aintales.gmadlib.adEventsListeners;

import android.os.Bundle;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.lanvalio.aintales.gmadlib.ADType;
import com.lanvalio.aintales.gmadlib.IAdEventListener;

public class MyRewardAdListener implements GMRewardedAdListener {
    private static final String TAG = MyRewardAdListener.class.getName();
    protected String senceName;
    protected String adsType;
    protected IAdEventListener adEventListener;

    /**
     * ADManager builds two of these per show, one for the first play and one for the play-again
     * round.
     */
    public MyRewardAdListener( String senceName , IAdEventListener adEventListener){
        this.senceName = senceName;
        this.adsType = ADType.ADTYPE_REWARD;
        this.adEventListener = adEventListener;
    }

    /**
     * Each callback reads the fields when it fires, so a scene set here applies to every later
     * event.
     */
    public void setSenceName(String  senceName ) {
        this.senceName = senceName;
    }

    /**
     * Setting null turns every later callback into a no-op.
     */
    public void setAdEventListener(IAdEventListener adEventListener){
        this.adEventListener = adEventListener;
    }

    @Override
    public void onRewardedAdShow() {    // 激励视频广告展示回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onShow(bundle);
        }
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {   // 激励视频广告展示失败回调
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
    public void onRewardClick() {   // 广告点击回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClick(bundle);
        }
    }

    @Override
    public void onRewardedAdClosed() {   // 广告关闭回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onClose(bundle);
        }
    }

    /**
     * The completed video, not onRewardVerify, is what reaches onReward in this class.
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
     * Unlike a show failure, this reaches onFaild without errCode or errStr.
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
     * The reward item is ignored and no listener method is called.
     */
    @Override
    public void onRewardVerify(RewardItem rewardItem) {      // 奖励验证回调，rewardItem：奖励实体

    }

    /**
     * Goes to the dedicated onSkippedVideo, whereas the interstitial listener reports skips as
     * failures.
     */
    @Override
    public void onSkippedVideo() {      // 视频播放跳过回调
        if(adEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("senceName",senceName);
            bundle.putString("adsType",adsType);
            adEventListener.onSkippedVideo(bundle);
        }
    }
}
