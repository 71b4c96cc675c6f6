/*
 * Singleton that shows three kinds of ads through the mediation ad SDK: a banner, an interstitial
 * and a rewarded video. The banner path lays a new FrameLayout over the calling activity, builds a
 * PreLoadBannerManager and moves its banner view into that container. The interstitial and
 * rewarded paths first wait for the SDK config, then create a new ad object, load it and show it
 * from the cached callback. Listener wrappers turn SDK events into IAdEventListener calls carrying
 * the scene name. The interstitial and rewarded paths share the mLoadSuccess flag.
 */
package com.lanvalio.aintales.gmadlib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lanvalio.aintales.gmadlib.adEventsListeners.MyBannerAdListener;
import com.lanvalio.aintales.gmadlib.adEventsListeners.MyInterstitialAdListener;
import com.lanvalio.aintales.gmadlib.adEventsListeners.MyRewardAdListener;
import com.lanvalio.aintales.gmadlib.banner.PreLoadBannerManager;

public class ADManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final ADManager INSTANCE = new ADManager();
    public static ADManager getInstance(){
        return INSTANCE;
    }
    private ADManager(){}
    /**
     * Only forwards the Application to the SDK's permission request; nothing else in this class
     * sets the SDK up.
     */
    public void initInApplicationCreate(Application application){
        // 请求SDK所需的权限
        GMMediationAdSdk.requestPermissionIfNecessary(application);
    }

    //图片广告
    private FrameLayout bannerAdContainer ;

    /**
     *  BannerAd Container
     *      重力属性 竖屏底部居中，横屏顶部居中
     */
    private FrameLayout.LayoutParams mBannerContainerLayoutParams;

    /**
     * Creates a new full-width, wrap-content container for the given activity. An existing
     * container is emptied and detached first, so repeated showBannerAd calls do not stack
     * overlays. Landscape puts it at top centre and portrait at bottom centre; any other
     * orientation value leaves the default gravity.
     */
    private void initBannerAdContainer(Activity activity) {
        if(bannerAdContainer!=null){
            closeBannerAd();
        }
        bannerAdContainer = new FrameLayout(activity);
        mBannerContainerLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBannerContainerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBannerContainerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // addContentView layers the container over the activity's existing content instead of
        // replacing it.
        activity.addContentView(bannerAdContainer, mBannerContainerLayoutParams);
    }
    /**
     * Builds a new container and clears the failure flag. It then creates the preload manager with
     * a load callback, the event bridge for the new container and a native-to-banner hook. If no
     * failure was flagged by then, the preloaded banner view is moved into the container;
     * otherwise a toast asks the user to re-enter the page.
     */
    public void showBannerAd(Activity activity , String senceName ,IAdEventListener adEventListener){
        initBannerAdContainer(activity);
        mIsLoadFail = false;

        //预加载Banner广告
        PreLoadBannerManager preLoadBannerManager = new PreLoadBannerManager(
                activity,
                "00000",
                new GMBannerAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        mIsLoadFail = true;
                        TToast.show(activity, "广告加载失败");
                        Log.e("showBannerAd", "load banner ad error : " + adError.code + ", " + adError.message);
                        // Reads the field when the callback fires, so if showBannerAd has run
                        // again in the meantime this empties the newer container.
                        bannerAdContainer.removeAllViews();
                    }

                    @Override
                    public void onAdLoaded() {
                        TToast.show(activity, "广告加载成功");
                        Log.i("showBannerAd", "banner load success ");
                    }
                },
                new MyBannerAdListener(bannerAdContainer ,senceName,adEventListener),
                new GMNativeToBannerListener() {
                    @Override
                    public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
                        return super.getGMBannerViewFromNativeAd(gmNativeAdInfo);
                    }
                });
        // The flag is read right after the manager is constructed, so it only reflects this load's
        // failures reported by that point.
        if (mIsLoadFail) {
            TToast.show(activity, "预缓存失败，请退出页面重新进入");
        } else {
            showBannerAd(preLoadBannerManager);
        }
    }

    /**
     * 显示bannerAd。
     */
    private void showBannerAd(final PreLoadBannerManager preLoadBannerManager) {
        // The container is always cleared first; the banner view is added only if both the banner
        // ad and its view are non-null, else the container stays empty.
        if (preLoadBannerManager != null) {
            bannerAdContainer.removeAllViews();
            if (preLoadBannerManager.getBannerAd() != null) {
                View bannerView = preLoadBannerManager.getBannerAd().getBannerView();
                if (bannerView != null) {
                    bannerAdContainer.addView(bannerView);
                }
            }
        }

    }

    /**
     * Reset at the start of each showBannerAd call and set only by that load's failure callback.
     */
    private boolean mIsLoadFail;

    /**
     * 关闭bannerAd，同时销毁
     */
    public void closeBannerAd() {
        // Empties the container and detaches it from its parent; the field keeps the detached
        // view, and with no container yet the call does nothing.
        if (null != bannerAdContainer) {
            bannerAdContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) bannerAdContainer.getParent();
            if (parent != null) {
                parent.removeView(bannerAdContainer);
            }
        }
    }

    /**
     * MSDK 插屏广告
     */
    private volatile GMInterstitialFullAd mGMInterstitialFullAd;
    /**
     * 标识插屏广告是否加载成功
     */
    private boolean mLoadSuccess;
    /**
     * 标识广告是否在加载成功后直接调用了展示
     */
    private boolean mIsLoadedAndShow;
    /**
     * 加载插屏广告，缓存完成后立即展示
     */
    public void showInterAd(Activity activity ,String senceName ,IAdEventListener adEventListener) {
        // Only ever set to true, so each interstitial is shown as soon as it is cached.
        mIsLoadedAndShow = true;
        // When the config is not yet fetched, loading waits for the config callback, which
        // captures this call's activity, scene and listener.
        if (GMMediationAdSdk.configLoadSuccess()) {   // 配置拉取成功
            loadInterstitialFullAd(activity,"user123", senceName, adEventListener);
        } else {
            GMMediationAdSdk.registerConfigCallback(()->loadInterstitialFullAd(activity,"user123",senceName,adEventListener));
        }
    }
    /**
     * 加载插屏
     *
     * @param userId 用户id
     */
    private void loadInterstitialFullAd(final Activity activity,String userId, String senceName ,IAdEventListener adEventListener) {
        // 1. 初始化
        mGMInterstitialFullAd = new GMInterstitialFullAd(activity, "00000");
        // 2. 构造广告请求
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600) // 图片尺寸
                .setUserID(userId) // 用户ID
                .setOrientation(Configuration.ORIENTATION_PORTRAIT) // 设置横竖屏
                .build();

        // 3. 加载插屏广告
        mGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() { // 插屏广告加载回调
                Log.e("loadInterstitialFullAd", "load interaction ad success ! ");
                // The rewarded-video callbacks also write mLoadSuccess, so the latest load of
                // either kind decides what showInterstitialFullAd sees.
                mLoadSuccess = true;
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) { // 插屏广告加载失败回调
                Log.e("loadInterstitialFullAd", "load interaction ad error : " + adError.code + ", " + adError.message);
                mLoadSuccess = false;
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d("loadInterstitialFullAd","onFullVideoCached....缓存成功！");
                mLoadSuccess = true;
                // Showing waits for the cached callback rather than the load callback;
                // showInterstitialFullAd still checks isReady before showing.
                if (mIsLoadedAndShow) { // 监听到广告缓存完成后立即展示
                    showInterstitialFullAd( activity, senceName,adEventListener);
                }
            }
        });
    }
    /**
     * 展示插屏
     */
    private void showInterstitialFullAd(Activity activity,String senceName ,IAdEventListener adEventListener) {
        // Returns silently, with no toast or listener call, when no success is recorded or no ad
        // exists; an ad that is not ready is skipped the same way.
        if (!mLoadSuccess || mGMInterstitialFullAd == null) {
            return;
        }
        if (mGMInterstitialFullAd.isReady()) {
            //设置插屏广告的交互回调
            mGMInterstitialFullAd.setAdInterstitialFullListener(new MyInterstitialAdListener(senceName ,adEventListener));
            mGMInterstitialFullAd.showAd(activity);
        }
    }


    /**
     * MSDK Reward
     */
    private volatile GMRewardAd mRewardAd;
    /**
     * Same config wait as the interstitial path, but the user id comes from the caller and goes
     * into the slot.
     */
    public void showRewareVideAd(Activity activity, String userid ,  String senceName , IAdEventListener adEventListener){
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(activity, userid,senceName,adEventListener);
        }else {
            //当config配置没有请求到时，则需要等待config配置请求完成后再去请求广告
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback(){
                @Override
                public void configLoad() {
                    loadRewardAd(activity,userid,senceName,adEventListener);
                }
            });
        }
     }

    /**
     * Each call replaces mRewardAd with a new ad object; only the cached callback goes on to show
     * it.
     */
    private void loadRewardAd(Activity activity,String userid ,String senceName ,IAdEventListener adEventListener) {
        // 1. 初始化
        mRewardAd = new GMRewardAd(activity,"000000000");
        // 2. 构造广告请求
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setUserID(userid) // 用户id
                .setOrientation(Configuration.ORIENTATION_PORTRAIT) // 设置横竖屏
                .build();

        // 3. 加载广告
        mRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback(){
            @Override
            public void onRewardVideoAdLoad() {
                // 广告物料加载成功的回调
                mLoadSuccess = true;
                Log.e("RewardAd","load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {
                // 广告视频&物料等加载成功的回调，在此回调之后，您即可进行广告的展示
                mLoadSuccess = true;
                Log.d("RewardAd","onRewardVideoCached....激励视频素材缓存成功");
                // Shows as soon as the video is cached; if the ad is not yet ready, showRewardAd
                // only toasts.
                showRewardAd(activity,senceName,adEventListener);
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // 广告物料加载失败的回调
                mLoadSuccess = false;
                Log.e("RewardAd","load RewardVideo ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * 展示激励视频
     */
    private void showRewardAd(Activity activity, String senceName, IAdEventListener adEventListener) {
        // Needs a recorded success and an ad object, else it toasts asking to load first. If the
        // ad exists but is not ready, it toasts that and leaves the flag set.
        if (mLoadSuccess && mRewardAd != null) {
            if (mRewardAd.isReady()) {
                //设置激励视频广告的展示回调
                mRewardAd.setRewardAdListener(new MyRewardAdListener(senceName, adEventListener));
                mRewardAd.setRewardPlayAgainListener(new MyRewardAdListener(senceName , adEventListener));
                mRewardAd.showRewardAd(activity);
                // Cleared after showing, so another showRewardAd toasts until a later load
                // callback sets it again.
                mLoadSuccess = false;
            } else {
                TToast.show(activity, "当前广告还未准备好");
            }
        } else {
            TToast.show(activity, "请先加载广告");
        }
    }
}
