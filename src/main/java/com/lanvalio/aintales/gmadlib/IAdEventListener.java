/*
 * Contract the ad listeners report through; each call gets a Bundle keyed by the constants below,
 * with errCode and errStr present only on show failures.
 */
package com.lanvalio.aintales.gmadlib;

import android.os.Bundle;

public interface IAdEventListener {
    String senceName ="senceName";
    String adsType ="adsType";
    String errCode ="errCode";
    String errStr ="errStr";
    /**
     * 查看广告 出错
     */
    public void onFaild(Bundle bundle);

    /**
     * 广告已经进入播放页面
     */
    public void onShow(Bundle bundle);

    /**
     * 广告出现了点击
     */
    public void onClick(Bundle bundle);

    /**
     * 广告被关闭
     */
    public void onClose(Bundle bundle);

    /**
     * 广告获得了奖励
     */
    public void onReward(Bundle bundle);

    /**
     * 广告视频被跳过
     */
    public void onSkippedVideo(Bundle bundle);
    /**
     * 广告加载成功
     */
    public void onReady(Bundle bundle);
}
