/*
 * Singleton that a game uses to drive the SDK: setup, WX login, real-name and play-time checks,
 * pay, rewarded ads and analytics reporting. init stores the init listener, sets the app context,
 * the Volley queue and the app key, and starts analytics. It then builds ApiConstant.wxApi and
 * mOrderEventMrg, starts SDKCoreManager with the stored listener and reports launch data. login
 * reads wxApi, pay hands on mOrderEventMrg and showPayView reads the app context, so these need
 * init to have run first. Callbacks are kept in fields so later calls can reach them:
 * wxLoginVerify answers the listener stored by the last login, and getLoginCallback and
 * getSwitchCallback return the ones stored by realName and init.
 */
package com.ixderia.ftsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvalio.aintales.gmadlib.ADManager;
import com.lanvalio.aintales.gmadlib.IAdEventListener;
import com.soul.sdk.utils.SGDebug;
import com.ixderia.ftsdk.base.SGInitAppKey;
import com.ixderia.ftsdk.bean.PayParams;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.callback.ExitCallback;
import com.ixderia.ftsdk.callback.IAdsShowCallback;
import com.ixderia.ftsdk.callback.IPayCallBack;
import com.ixderia.ftsdk.callback.LoginCallback;
import com.ixderia.ftsdk.callback.LogoutCallback;
import com.ixderia.ftsdk.callback.SGHttpSimpleListener;
import com.ixderia.ftsdk.callback.WXCheckLoginCallback;
import com.ixderia.ftsdk.callback.WXHttpSimpleListener;
import com.ixderia.ftsdk.callback.WXLoginCallback;
import com.ixderia.ftsdk.constant.ApiConstant;
import com.ixderia.ftsdk.constant.Constants;
import com.ixderia.ftsdk.constant.SGAppUtils;
import com.ixderia.ftsdk.http.SGVolleyQueue;
import com.ixderia.ftsdk.pay.SGPayActivity;
import com.ixderia.ftsdk.pay.order.OrderEventMrg;
import com.ixderia.ftsdk.pay.order.OrderEventUtils;
import com.ixderia.ftsdk.request.SDKCoreManager;
import com.ixderia.ftsdk.thinking.ThinkingAnalyticsUtils;
import com.ixderia.ftsdk.ui.fragment.SGLoginActivity;
import com.ixderia.ftsdk.utils.AppUtils;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.ftsdk.utils.PermissionHelper;
import com.ixderia.sgsdkproject.sgtool.UNetworkUtils;
import com.soulsdk.third.util.PayCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SGSDKManager {
    /**
     * Replaced on every pay call with that call's callback; the pay path itself passes the
     * callback straight to SDKCoreManager.pay.
     */
    private IPayCallBack iPayCallBack;
    /**
     * Stored by init; getOaidCert passes it to SDKCoreManager.init, and getSwitchCallback hands
     * the same object back, so one listener serves both uses.
     */
    private SGHttpSimpleListener initCallback;
    /**
     * Set by realName and read back through getLoginCallback; stays null until realName runs.
     */
    private LoginCallback loginCallback;
    /**
     * Each login call replaces it, so wxLoginVerify reports to the listener of the most recent
     * login, including one that only got the "not installed" toast.
     */
    private WXLoginCallback wxloginCallback;
    /**
     * Set by setLogoutListener; while it is null, notifyLogout does nothing.
     */
    private LogoutCallback logoutCallback;
    private String registrationId;
    /**
     * Created lazily by getInstance and never reset, so state in the fields lasts for the life of
     * the process.
     */
    private static SGSDKManager instance;

    /**
     * Created in initWXapi during init and passed unchanged into SDKCoreManager.pay; it is null if
     * pay runs before init.
     */
    private OrderEventMrg mOrderEventMrg;

    private SGSDKManager() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SGSDKManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SGSDKManager.class) {
                if (instance == null) {
                    instance = new SGSDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * 1、SGSDK初始化：
     *
     * @param activity 上下文对象
     * @param initCallback 初始化成功回调：
     */
    public void init(Activity activity, SGHttpSimpleListener initCallback) {
        // This must be stored before getOaidCert runs below, because that step hands this field to
        // SDKCoreManager.init; moving it later would give the core a stale or null listener.
        this.initCallback = initCallback;
        //初始化 contenx
        SGAppUtils.setAppContext(activity);
        // 初始化网络框架
        SGVolleyQueue.init(activity);
        // 获取gameID
        SGInitAppKey.setAppkey(DeviceUtils.getAppKey(activity));

        //初始化数数 SDK
        ThinkingAnalyticsUtils.init(activity, Constants.TE_APPID, Constants.TE_SERVER_URL);

        // These four steps run in this order on every init call. initWXapi must come before any
        // login or pay call, since it sets ApiConstant.wxApi and mOrderEventMrg.
        initWXapi(activity);
        getOaidCert(activity);
        initTracking(activity);
        initRl(activity);
    }


    private void initWXapi(Activity activity) {
        // The WX API object lives in a static field of ApiConstant, so it is shared with any code
        // reading that field, and a second init replaces it.
        ApiConstant.wxApi = WXAPIFactory.createWXAPI(activity, ApiConstant.WX_APP_ID, true);
        ApiConstant.wxApi.registerApp(ApiConstant.WX_APP_ID);
        // Bound to the activity given to init; pay passes this instance to every order it starts.
        mOrderEventMrg = new OrderEventMrg(activity);
    }


    private void initRl(Activity activity) {
    }

    public void initTracking(Activity activity) {
    }


    /**
     * The ad flow first checks for a null activity and a fast click, then picks a user id and
     * tracks a button-click event. It then asks ADManager, on the UI thread, for a reward video
     * and maps each ad event to a game callback and a tracking event. The scene argument is taken
     * but not read in this method.
     */
    public void showAdsWithScene(final Activity activity, String userId, final String scene, final String ad_position, final IAdsShowCallback adsShowCallback) {
        if (activity == null) {
            return;
        }
        // The flow continues only when isFastClick returns true; otherwise it returns silently,
        // and the game gets neither a close nor a fail callback.
        if (!AppUtils.isFastClick()) {
            return;
        }
        final String finalUserid;
        // TextUtils.isEmpty covers both null and "", so for example userId "" falls back to
        // DeviceUtils.getDeviceId(activity).
        if (TextUtils.isEmpty(userId)) {
            finalUserid = DeviceUtils.getDeviceId(activity);
        } else {
            finalUserid = userId;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_type", "激励视频");
            jsonObject.put("ad_position", ad_position);
            trackSDK(activity, "gt_ad_button_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Activity.runOnUiThread runs the block at once when already on the UI thread, and
        // otherwise posts it to the UI thread, so the ad request always starts there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADManager.getInstance().showRewareVideAd(activity, finalUserid, "reward", new IAdEventListener() {
                    @Override
                    public void onReady(Bundle data) {
                        //视频加载成功，有视频缓存，可以立即调用进行广告展示请求
                    }

                    // Stores first_startad_time through userSetOnce and tracks a show event tagged
                    // with the ad position.
                    @Override
                    public void onShow(Bundle data) {
                        try {
                            taStartadTime(activity);
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("ad_type", "激励视频");
                            jsonObject1.put("ad_position", ad_position);
                            trackSDK(activity, "gt_ad_show_ad_type",jsonObject1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClick(Bundle data) {
                    }

                    // A skip only tells the game the ad closed; no tracking event is sent from
                    // here.
                    @Override
                    public void onSkippedVideo(Bundle data) {
                        adsShowCallback.OnAdsClose();
                    }

                    @Override
                    public void onClose(Bundle data) {
                        // The game is told of the close first. The "skip" result is then tracked
                        // on every close, whether or not onReward fired before it.
                        adsShowCallback.OnAdsClose();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ad_type", "激励视频");
                            jsonObject.put("ad_position", ad_position);
                            jsonObject.put("result", "skip");
                            trackSDK(activity, "gt_ad_show_end_ad_type",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onReward(Bundle data) {
                        // The steps run in order: tracking, then onAdShow, then the two user
                        // properties. If any step throws, the broad catch stops the steps after
                        // it, so the game may miss onAdShow.
                        try {
                            data.getString("adsType");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ad_type", "激励视频");
                            jsonObject.put("ad_position", ad_position);
                            jsonObject.put("result", "success");
                            trackSDK(activity, "gt_ad_show_end_ad_type",jsonObject);
                            adsShowCallback.onAdShow();
                            // first_finishad_time goes through userSetOnce. total_adtimes gets 1
                            // added through userAdd for each reward, so three rewarded views add 3
                            // in total.
                            taFinishadTime(activity);
                            taTotalAdtimes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(Bundle data) {
                        try {
                            // Bundle.getString gives null when "errStr" is absent, and that null
                            // is passed to the game unchanged. The game is told of the failure
                            // before the "fail" event is tracked.
                            adsShowCallback.onAdShowFail(data.getString("errStr"));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ad_type", "激励视频");
                            jsonObject.put("ad_position", ad_position);
                            jsonObject.put("result", "fail");
                            trackSDK(activity, "gt_ad_show_end_ad_type",jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 监听游戏里的退出登录事件，需要在初始化后进行调用
     */
    public void setLogoutListener(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    /**
     * 在游戏里通知退出登录时间，会触发回调logoutCallback
     */
    public void notifyLogout(Activity activity) {
        // With no listener set, this does nothing; with one set, onLogout runs on the UI thread of
        // the given activity.
        if (logoutCallback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logoutCallback.onLogout();
                }
            });
        }
    }

    /**
     * 初始化核心SDK并上报启动统计
     */
    public void getOaidCert(Activity activity) {
        // Runs from init after initWXapi. The core SDK starts first with the stored init listener,
        // then the launch analytics run: identifiers through userSetOnce, the current version and
        // IP through userSet, 1 added to total_start, and the sdk_android_start event.
        SDKCoreManager.getInstance().init(activity, initCallback);
        taActiveTime(activity);
        taAppverTime(activity);
        taTotalStartTimes(activity);
        trackSDKStart(activity);
    }

    /**
     * 2、实名：
     */
    public void realName(Activity activity, LoginCallback callback) {
        // The callback is stored for getLoginCallback and also passed to SGLoginActivity. The
        // screen is started from the app context set in init, not from the given activity.
        this.loginCallback = callback;
        //跳转SDK登录界面
        SGLoginActivity.actionStart(SGAppUtils.getAppContext(), false, callback);
    }

    /**
     * 获取防沉迷时间
     *
     * @param userId
     * @param token
     * @param callback
     */
    public void getIndulgeTime(String userId, String token, SGHttpSimpleListener callback) {
        // With no network, the callback gets -1 and a message at once and no request is made, so
        // callback must not be null.
        if (UNetworkUtils.isNetworkAvailable(SGAppUtils.getAppContext())) {
            SDKCoreManager.getInstance().getIndulgeTime(userId, token, callback);
        } else {
            callback.onRequestCallback(-1, "网络连接失败，请检查网络设置");
        }


    }

    /**
     * 登录授权：
     */
    public void login(final Activity activity, WXLoginCallback wxloginCallback) {
        this.wxloginCallback = wxloginCallback;
        SGDebug.print_i("******wxLogin()******");
        // If the WX app is missing, the user sees a toast and no callback is called. The listener
        // stored above still replaces any earlier one.
        if (!ApiConstant.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信，再尝试登录", Toast.LENGTH_SHORT).show();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The auth request carries the user-info scope and a fixed state string. The
                    // result does not come back through this method; wxLoginVerify is what later
                    // reports to wxloginCallback once it is given a code.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wxAuth";
                    ApiConstant.wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * 支付：
     *
     * @param context
     * @param pPayParams
     * @param payCallBack
     */
    public void pay(final Activity context, final PayParams pPayParams, final IPayCallBack payCallBack) {
        iPayCallBack = payCallBack;
        // The notify URL is built from the app key and written into the caller's PayParams before
        // the check, so the params given to SDKCoreManager.pay already carry it.
        pPayParams.setPayNotifyUrl(OrderEventUtils.getPayCallbackUrl(DeviceUtils.getAppKey(context)));

        //调用防沉迷的检查时间，时间不够移除实名界面进行实名，然后再走支付回调。
        SDKCoreManager.getInstance().checkIndulgePayInfo(pPayParams.getUserId(), pPayParams.getPrice(), new SGHttpSimpleListener() {
            @Override
            public void onRequestCallback(int code, String msg) {
                //可以支付
                if (code == 2000) {
                    SDKCoreManager.getInstance().pay(context, "ixderia", pPayParams, payCallBack, mOrderEventMrg);
                } else {//弹出实名页面通知支付不可进行需要先实名
                    SGLoginActivity.actionStart(context, "game_curfew_pay", msg, code);
                }
            }
        });
        // Runs right after the check call returns, whatever the check's result, and goes through
        // userSetOnce.
        taFirstPayTime(context);
    }

    /**
     * Static and built from the app context stored by init, so no Activity is needed, but init has
     * to have run first.
     */
    public static void showPayView(String productId, String userId, String serverName, String gameOrder, String goods, String body, double price, final String limitPayType, PayCallBack callBack) {
        SGPayActivity.actionStart(SGAppUtils.getAppContext(), productId, userId, serverName, gameOrder, goods, body, price, limitPayType, callBack);
    }

    /**
     * 退出SDK：
     *
     * @param context
     * @param callback
     */
    public void exit(Activity context, ExitCallback callback) {
        // The only step is to call onExit when a callback is given; nothing in the SDK is released
        // here.
        if (callback != null) {
            callback.onExit();
        }
    }

    /**
     * 获取登录的回调
     *
     * @return
     */
    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * 获取切换帐号的回调
     *
     * @return
     */
    public SGHttpSimpleListener getSwitchCallback() {
        // This returns the listener given to init, not a separate listener.
        return initCallback;
    }

    /**
     * 引用的时候必须把些方法移动到游戏Activity
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK gets no permission results by itself; the game's Activity has to forward its own
        // onRequestPermissionsResult here.
        PermissionHelper.getInstance().requestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void wxLoginVerify(int type, final String code) {
        // Only type 0 sends the code to the server. Any other type fails at once, so type 1 leads
        // straight to onLoginFail(-1, ...). Both paths use wxloginCallback, so login has to have
        // stored one first.
        if (type == 0) {
            SDKCoreManager.getInstance().wxLogin(code, new WXHttpSimpleListener() {
                @Override
                public void onRequestCallback(int result, String tokenAndOpenId, String unionId) {
                    SGDebug.d("weixin_code：" + tokenAndOpenId);
                    // A server result of 0 passes the token-and-openId string and unionId to the
                    // game. Any other result is reported as -1 with a fixed message, and the
                    // server's own result is dropped.
                    if (result == 0) {
                        wxloginCallback.onLoginSuccess(result, tokenAndOpenId, unionId);
                    } else {
                        wxloginCallback.onLoginFail(-1, "微信绑定失败");
                    }
                }
            });
        } else {
            wxloginCallback.onLoginFail(-1, "微信绑定失败");
        }
    }

    public void wxCheckLogin(String openId, String token, final WXCheckLoginCallback callback) {
        // The core reply is reduced to a boolean: code 0 gives true, and every other code,
        // including network errors, gives false.
        SDKCoreManager.getInstance().wxCheckLogin(token, openId, new SGHttpSimpleListener() {
            @Override
            public void onRequestCallback(int code, String msg) {
                SGDebug.d("wxCheckLogin：" + msg);
                if (code == 0) {
                    callback.onWxCheckLogin(true);
                } else {
                    callback.onWxCheckLogin(false);
                }
            }
        });
    }

    public void setTrackLogin() {
    }

    public void setTrackRegister(String userId) {
    }

    public void accessAccount() {
    }

    /**
     * //设置角色等级
     *
     * @param level
     */
    public void setLevelSuperProperties(Context context, String levelkey, int level) {
        // The int overload stores level as a JSON number. The String overload below stores it as
        // text under the same caller-chosen key, so the two can produce different value types for
        // one key.
        try {
            JSONObject properties = new JSONObject();
            properties.put(levelkey, level);
            ThinkingAnalyticsUtils.setSuperProperties(context, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置角色等级
     *
     * @param level
     */
    public void setLevelSuperProperties(Context context, String levelkey, String level) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(levelkey, level);
            ThinkingAnalyticsUtils.setSuperProperties(context, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置union_id公共属性
     *
     * @param unionId
     */
    public void setSuperProperties(Context context, String unionId) {
        // Sends union_id through setSuperProperties, the same call the level methods use, rather
        // than through the user-property calls.
        try {
            JSONObject properties = new JSONObject();
            properties.put("union_id", unionId);
            ThinkingAnalyticsUtils.setSuperProperties(context, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //TA设置注册点击时间属性
    public void taRegisterClickTime(Context context) {
        // The time comes from AppUtils.getTime and is sent through userSetOnce, unlike the values
        // sent through userSet in taAppverTime and taLastPayTime.
        String time = AppUtils.getTime();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("register_click_time", time);
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA设置注册的时间属性
    public void taregisterTimeClickTime(Context context) {
        String time = AppUtils.getTime();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("register_time", time);
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA设置实名完成的时间属性
    public void taRealnameFinish(Context context, String realName) {
        // Writes two properties in one userSetOnce call: the finish time and the realName argument
        // under realname_age.
        String realTime = AppUtils.getTime();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("register_finish", realTime);
            jsonObject.put("realname_age", realName);
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA设置实名注册成功的时间属性，两种实名界面在认证成功时调用
    public void taRegisterTime(Context context) {
        // The age for realname_age is read from SGRealNameBean, so the bean has to be filled
        // before this runs.
        taRealnameFinish(context, SGRealNameBean.getAge());
    }

    //TA设置绑定微信时间属性
    public void taBindwx(Context context, String unionId) {
        String time = AppUtils.getTime();
        try {
            JSONObject jsonObject = new JSONObject();

            // The bind time and unionId go in one userSetOnce call, so both are in the same
            // update.
            jsonObject.put("bindwechat_time", time);
            jsonObject.put("union_id", unionId);
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA事件，微信返回unionid的上报
    public void taWXLogin(Activity mActivity, String unionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // This is a tracked event rather than a user property, so it is sent on every call,
            // unlike taBindwx.
            jsonObject.put("unionId", unionId);
            trackSDK(mActivity, "sdk_wx_unionid", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //TA激活状态
    public void taActiveTime(Context context) {
        // The identifiers go in as each DeviceUtils getter returns them. On Android,
        // JSONObject.put with a null value removes the key, so a getter returning null leaves its
        // key out instead of failing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei_sdk", DeviceUtils.getIMEI(context));
            jsonObject.put("oaid_sdk", DeviceUtils.getOAID(context));
            jsonObject.put("androidid_sdk", DeviceUtils.getAndroidId(context));
            jsonObject.put("mac_sdk", DeviceUtils.getMacAddress(context));
            jsonObject.put("uuid_sdk", DeviceUtils.getUUID());
            jsonObject.put("appver", DeviceUtils.getVersionName(context));
            jsonObject.put("channel_start", DeviceUtils.getIxderiaChannel(context));
            jsonObject.put("sdk_model", DeviceUtils.getModel());
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA当前版本
    public void taAppverTime(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike taActiveTime's appver, this goes through userSet, so it can change on each
            // launch; getOaidCert calls both.
            jsonObject.put("appver_current", DeviceUtils.getVersionName(context));
            jsonObject.put("ip", DeviceUtils.getIPAddress());
            ThinkingAnalyticsUtils.userSet(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA等级属性更新
    public void taLevelUpdate(Context context, String levelkey, int level) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Same int-versus-String split as setLevelSuperProperties, but sent as a user property
            // through userSet.
            jsonObject.put(levelkey, level);
            ThinkingAnalyticsUtils.userSet(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA等级属性更新
    public void taLevelUpdate(Context context, String levelkey, String level) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(levelkey, level);
            ThinkingAnalyticsUtils.userSet(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA第一次支付时间
    public void taFirstPayTime(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("first_trypay_time", AppUtils.getTime());
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //TA最后一次支付时间
    public void taLastPayTime(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sent through userSet, which sets this property on each call, as opposed to
            // userSetOnce.
            jsonObject.put("last_finishpay_time", AppUtils.getTime());
            ThinkingAnalyticsUtils.userSet(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA总支付
    public void taTotalPay(Context context, double totalRevenue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Adds totalRevenue through userAdd, so each call adds its amount; two calls of 6.0
            // and 12.0 add 18.0.
            jsonObject.put("total_revenue", totalRevenue);
            ThinkingAnalyticsUtils.userAdd(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA广告观看次数
    public void taTotalAdtimes(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Adds 1 per call through userAdd; the reward path in showAdsWithScene is its caller
            // in this class.
            jsonObject.put("total_adtimes", 1);
            ThinkingAnalyticsUtils.userAdd(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //TA启动次数
    public void taTotalStartTimes(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Adds 1 through userAdd each time getOaidCert runs, which happens once per init.
            jsonObject.put("total_start", 1);
            ThinkingAnalyticsUtils.userAdd(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA广告开始时间
    public void taStartadTime(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("first_startad_time", AppUtils.getTime());
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA广告完成时间
    public void taFinishadTime(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("first_finishad_time", AppUtils.getTime());
            ThinkingAnalyticsUtils.userSetOnce(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA的sdkStart事件上报
    public void taSDKStart(Context context) {
        // Builds the sdk_start event, a smaller field set than trackSDKStart's; getOaidCert calls
        // trackSDKStart and not this method.
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appkey", DeviceUtils.getAppKey(context));//appkey
            jsonObject.put("channel", DeviceUtils.getIxderiaChannel(context));//渠道
            jsonObject.put("platform", DeviceUtils.getOSType());//平台
            jsonObject.put("bundledid", context.getPackageName());//应用包名
            jsonObject.put("systemver", DeviceUtils.getOSVersion());//系统版本
            jsonObject.put("imei", DeviceUtils.getIMEI(context));//imei
            jsonObject.put("oaid", DeviceUtils.getOAID(context));//oaid
            jsonObject.put("androidid", DeviceUtils.getAndroidId(context));//androidid
            jsonObject.put("distinct_id", DeviceUtils.getDeviceId(context));//device_id
            ThinkingAnalyticsUtils.track(context, "sdk_start", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //TA的sdkStart事件上报
    public void trackSDKStart(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appkey", DeviceUtils.getAppKey(context));//appkey
            jsonObject.put("channel", DeviceUtils.getIxderiaChannel(context));//渠道
            jsonObject.put("platform", DeviceUtils.getOSType());//平台
            // device_id and distinct_id below both come from DeviceUtils.getDeviceId, so the two
            // fields carry the same value.
            jsonObject.put("device_id", DeviceUtils.getDeviceId(context));//device_id
            jsonObject.put("bundledid", context.getPackageName());//包名
            jsonObject.put("appver", DeviceUtils.getVersionName(context));//appver
            jsonObject.put("sdkver", DeviceUtils.getSdkVersion());//sdkver
            // Sent as the string "1", not as a JSON number.
            jsonObject.put("single_game", "1");//single_game
            jsonObject.put("imei", DeviceUtils.getIMEI(context));//imei
            jsonObject.put("oaid", DeviceUtils.getOAID(context));//oaid
            jsonObject.put("androidid",  DeviceUtils.getAndroidId(context));//androidid
            jsonObject.put("mac",  DeviceUtils.getMacAddress(context));//mac
            jsonObject.put("distinct_id", DeviceUtils.getDeviceId(context));
            ThinkingAnalyticsUtils.track(context, "sdk_android_start", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //TA统计事件
    public void trackSDK(Activity context, String eventID) {
        // Both overloads pass straight to ThinkingAnalyticsUtils.track. The ad flow and taWXLogin
        // use the overload that takes properties.
        ThinkingAnalyticsUtils.track(context, eventID);
    }

    //TA统计事件
    public void trackSDK(Activity context, String eventID, JSONObject jsonObject) {
        ThinkingAnalyticsUtils.track(context, eventID, jsonObject);
    }

}
