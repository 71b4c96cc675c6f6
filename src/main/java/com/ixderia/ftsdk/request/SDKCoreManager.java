/*
 * Sends the SDK's account, anti-addiction, WX login and payment requests, and turns the replies
 * into listener callbacks and shared state. Each server request builds an SGTreeMap of app and
 * device fields and signs it with an MD5 sig. It then posts the map through SGJsonRequest and
 * forwards the reply's code and codemsg to the caller's listener, using -1 for transport errors.
 * init has to run first: it stores the app context that later calls read, and it puts mid and
 * loginid into SGRealNameBean, where getReam and pay read them. pay reports order events through
 * OrderEventMrg, opens the pay view, and tracks show_buy and confirm_buy events.
 */
package com.ixderia.ftsdk.request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.soul.sdk.utils.SGDebug;
import com.ixderia.ftsdk.base.SGInitAppKey;
import com.ixderia.ftsdk.bean.PayParams;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.callback.IPayCallBack;
import com.ixderia.ftsdk.callback.SGHttpSimpleListener;
import com.ixderia.ftsdk.callback.WXHttpSimpleListener;
import com.ixderia.ftsdk.constant.ApiConstant;
import com.ixderia.ftsdk.constant.SGAppUtils;
import com.ixderia.ftsdk.http.SGJsonRequest;
import com.ixderia.ftsdk.http.SGRequestListener;
import com.ixderia.ftsdk.http.SGURLKey;
import com.ixderia.ftsdk.http.SGURLManager;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.pay.order.IOrderCallback;
import com.ixderia.ftsdk.pay.order.OrderEventMrg;
import com.ixderia.ftsdk.pay.order.OrderEventUtils;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.ftsdk.utils.SharedPrefUtil;
import com.ixderia.sgsdkproject.sgtool.AmountUtils;
import com.ixderia.sgsdkproject.sgtool.MD5Utils;
import com.ixderia.sgsdkproject.sgtool.SGTreeMap;
import com.soulsdk.third.util.PayCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton returned by getInstance. Apart from the static instance, its only state is
 * payEventUrl, which pay sets and the payment callbacks read.
 */
public class SDKCoreManager implements SDKRequestApi {
    private static SDKCoreManager instance = null;
    /**
     * Order event URL written by each pay call and read by payStart's callbacks only when a result
     * arrives, so those callbacks use the URL from the most recent pay call.
     */
    private String payEventUrl;

    private SDKCoreManager() {
    }

    /**
     * Creates the instance lazily, checking for null once without the class lock and again inside
     * it before constructing.
     */
    public static SDKCoreManager getInstance() {
        if (instance == null) {
            synchronized (SDKCoreManager.class) {
                if (instance == null)
                    instance = new SDKCoreManager();
            }

        }
        return instance;
    }

    /**
     * 获取OaidCert
     *
     * @param context
     * @param simpleListener
     */
    @Override
    public void getOaidCert(Context context, SGHttpSimpleListener simpleListener) {
        // The app key comes from the given context, but the device ids come from the context that
        // init stored in SGAppUtils.
        SGTreeMap map = new SGTreeMap();
        map.putString("appkey", DeviceUtils.getAppKey(context));
        map.putString("device_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        map.putString("distinct_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        // sig is computed over every entry put before it, so it must stay the last put; a field
        // added after this line would be sent but not covered by the signature. The same order
        // holds in every signed request below.
        map.putString("sig", MD5Utils.getMD5String(map));

        SGJsonRequest.sendPostRequest(new SGRequestListener() {

            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("AndLOG", "轮询Response：" + response.toString());
                int code = response.optInt("code");
                String codeMsg = response.optString("codemsg");
                // Only code 2000 reads data. If content is empty or missing under 2000, the
                // listener is never called, so a caller waiting on it gets no reply.
                if (code == 2000) {
                    JSONObject object = response.optJSONObject("data");
                    String content = object.optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        simpleListener.onRequestCallback(code, content);
                    }
                } else {
                    simpleListener.onRequestCallback(code, codeMsg);
                }

            }

            @Override
            public void onErrorRequest(String error) {
                // Transport failures are reported with code -1 and the raw error text; every
                // request in this class uses -1 for this case.
                simpleListener.onRequestCallback(-1, error);
            }

        }, context, SGURLManager.getURL(SGURLKey.ANDROID_OAID_CERT), map);
    }

    /**
     * 初始化
     *
     * @param mActivity
     * @param simpleListener
     */
    @Override
    public void init(final Activity mActivity, final SGHttpSimpleListener simpleListener) {
        // Stores the activity as the app context that getOaidCert, getIndulgeTime,
        // checkIndulgePayInfo, wxLogin and wxCheckLogin later read from SGAppUtils, so init must
        // run before them.
        SGAppUtils.setAppContext(mActivity);

        SGTreeMap map = new SGTreeMap();
        // An exception while collecting fields is only printed. The request below is still sent
        // with whatever was put so far, and that map has no sig if the failure came before the
        // last put.
        try {
            String appkey = DeviceUtils.getAppKey(mActivity);
            String channel = DeviceUtils.getIxderiaChannel(mActivity);
            String platform = DeviceUtils.getOSType();
            String bundledid = mActivity.getPackageName();
            String appver = DeviceUtils.getVersionName(mActivity);
            String sdkver = DeviceUtils.getSdkVersion();
            String systemver = DeviceUtils.getOSVersion();
            // single_game is always sent as the constant "1".
            String singleGame = "1";
            map.putString("appkey", appkey);
            map.putString("channel", channel);
            map.putString("platform", platform);
            map.putString("bundledid", bundledid);
            map.putString("appver", appver);
            map.putString("sdkver", sdkver);
            map.putString("systemver", systemver);
            map.putString("single_game", singleGame);
            String imei = DeviceUtils.getIMEI(mActivity);
            String oaid = DeviceUtils.getOAID(mActivity);
            String andrioidId = DeviceUtils.getAndroidId(mActivity);
            String mac = DeviceUtils.getMacAddress(mActivity);
            map.putString("imei", imei);
            map.putString("oaid", oaid);
            map.putString("androidid", andrioidId);
            map.putString("mac", mac);
            map.putString("device_id", DeviceUtils.getDeviceId(mActivity));
            map.putString("distinct_id", DeviceUtils.getDeviceId(mActivity));
            map.putString("sig", MD5Utils.getMD5String(map));
            SGDebug.d("sdk init：" + new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SGDebug.d("初始化：" + SGURLManager.getURL(SGURLKey.STRING_INIT_URL));
        SGJsonRequest.sendPostRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("轮询Response：" + response.toString());
                int code = response.optInt("code");
                String codeMsg = response.optString("codemsg");
                // On 2000 with a data object, mid and loginid are kept in SGRealNameBean for later
                // requests, where getReam reads the login id and pay reads the mid. They are also
                // saved in the sg_user_info preferences as visitor_mid and visitor_loginid. Either
                // branch passes the code and codemsg on unchanged.
                if (code == 2000) {
                    JSONObject object = response.optJSONObject("data");
                    if (object != null) {
                        String mid = object.optString("mid");
                        String loginId = object.optString("loginid");
                        SGRealNameBean.setMid(mid);
                        SGRealNameBean.setLoginId(loginId);
                        SharedPrefUtil.editString(mActivity, "sg_user_info", "visitor_mid", mid);
                        SharedPrefUtil.editString(mActivity, "sg_user_info", "visitor_loginid", loginId);
                    }
                    simpleListener.onRequestCallback(code, codeMsg);
                } else {
                    simpleListener.onRequestCallback(code, codeMsg);
                }

            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, error);
            }

        }, mActivity, SGURLManager.getURL(SGURLKey.STRING_INIT_URL), map);
    }

    /**
     * 实名接口
     *
     * @param context
     * @param realName       真实姓名
     * @param idCard         真实身份证号
     * @param simpleListener 回调
     */
    @Override
    public void getReam(final Context context, String realName,
                        String idCard, final SGHttpSimpleListener simpleListener) {
        // username, device_id and distinct_id all carry the device id. loginid is whatever init
        // last stored in SGRealNameBean.
        SGTreeMap map = new SGTreeMap();
        map.putString("appkey", DeviceUtils.getAppKey(context));
        map.putString("channel", DeviceUtils.getIxderiaChannel(context));
        map.putString("username", DeviceUtils.getDeviceId(context));
        map.putString("loginid", SGRealNameBean.getLoginId());
        map.putString("device_id", DeviceUtils.getDeviceId(context));
        map.putString("distinct_id", DeviceUtils.getDeviceId(context));
        map.putString("realname", realName);
        map.putString("idcard", idCard);
        map.putString("sig", MD5Utils.getMD5String(map));

        SGJsonRequest.sendPostRequest(new SGRequestListener() {

            @Override
            public void onSuccessRequest(JSONObject response) {

                SGDebug.d("url：" + SGURLManager.getURL(SGURLKey.REAL_NAME_AUTH_URL));
                SGDebug.d("Response：" + response.toString());

                int code = response.optInt("code");
                String codeMsg = response.optString("codemsg");
                // Code 2000 fills the whole real-name state from data and indulge_info. Code 1005
                // fills the same fields except realname_status and age. Both mark is_login true in
                // sg_user_info and notify the listener, and only then register the mid for
                // tracking through setTrackRegister.
                if (2000 == code) {
                    JSONObject object = response.optJSONObject("data");
                    String mid = object.optString("mid");
                    String age = object.optString("age");
                    JSONObject indulgeInfo = object.optJSONObject("indulge_info");
                    SGRealNameBean.setRealNameStatus(indulgeInfo.optBoolean("realname_status"));
                    SGRealNameBean.setMid(mid);
                    SGRealNameBean.setAge(age);
                    SGRealNameBean.setAdult(indulgeInfo.optBoolean("is_adult"));
                    SGRealNameBean.setLoginRealNameSwitch(indulgeInfo.optInt("name_sw"));
                    SGRealNameBean.setOnlineSeconds(indulgeInfo.optLong("online_seconds"));
                    SGRealNameBean.setPollInterval(indulgeInfo.optInt("callback_minutes"));
                    SharedPrefUtil.editBoolean(context, "sg_user_info", "is_login", true);
                    simpleListener.onRequestCallback(code, codeMsg);
                    SGSDKManager.getInstance().setTrackRegister(mid);
                } else if (1005 == code) {
                    JSONObject object = response.optJSONObject("data");
                    String mid = object.optString("mid");
                    JSONObject indulgeInfo = object.optJSONObject("indulge_info");
                    SGRealNameBean.setAdult(indulgeInfo.optBoolean("is_adult"));
                    SGRealNameBean.setLoginRealNameSwitch(indulgeInfo.optInt("name_sw"));
                    SGRealNameBean.setOnlineSeconds(indulgeInfo.optLong("online_seconds"));
                    SGRealNameBean.setPollInterval(indulgeInfo.optInt("callback_minutes"));
                    SGRealNameBean.setMid(mid);
                    SharedPrefUtil.editBoolean(context, "sg_user_info", "is_login", true);
                    simpleListener.onRequestCallback(code, codeMsg);
                    SGSDKManager.getInstance().setTrackRegister(mid);
                } else {
                    // Any other code leaves SGRealNameBean and the is_login flag unchanged.
                    simpleListener.onRequestCallback(code, codeMsg);
                }
            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, error);
            }

        }, context, SGURLManager.getURL(SGURLKey.REAL_NAME_AUTH_URL), map);
    }

    /**
     * 获取剩余在线时间
     *
     * @param mid
     * @param loginid
     * @param simpleListener
     */
    @Override
    public void getIndulgeTime(final String mid, final String loginid, final SGHttpSimpleListener simpleListener) {
        SGTreeMap map = new SGTreeMap();
        // The app key comes from SGInitAppKey rather than DeviceUtils, and the device fields come
        // from the stored SGAppUtils context, so both must be set earlier.
        map.putString("appkey", SGInitAppKey.getAppkey());
        map.putString("channel", DeviceUtils.getIxderiaChannel(SGAppUtils.getAppContext()));
        map.putString("loginid", loginid);
        map.putString("device_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        map.putString("distinct_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        map.putString("mid", mid);
        map.putString("sig", MD5Utils.getMD5String(map));

        // This JSON copy exists only for the debug log; the request itself is sent from map.
        JSONObject object = new JSONObject(map);

        SGDebug.d("轮询剩余在线时长Url：" + SGURLManager.getURL(SGURLKey.USER_GET_INDULGE_TIME_URL));
        SGDebug.d("轮询Request：" + object.toString());


        SGJsonRequest.sendPostRequest(new SGRequestListener() {

            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("轮询Response：" + response.toString());
                int code = response.optInt("code");
                String codeMsg = response.optString("codemsg");
                if (code == 2000) {
                    // online_seconds is read from the top level of the reply, not from data as in
                    // getReam. A missing value becomes 0 through optLong and overwrites the stored
                    // seconds.
                    long online = response.optLong("online_seconds");
                    SGRealNameBean.setOnlineSeconds(online);
                    simpleListener.onRequestCallback(code, codeMsg);
                } else {
                    simpleListener.onRequestCallback(code, codeMsg);
                }
            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, error);

            }

        }, SGAppUtils.getAppContext(), SGURLManager.getURL(SGURLKey.USER_GET_INDULGE_TIME_URL), map);
    }

    /**
     * 防沉迷下单前置校验
     *
     * @param user_id        用户id
     * @param money
     * @param simpleListener
     */
    @Override
    public void checkIndulgePayInfo(String user_id, String money, final SGHttpSimpleListener simpleListener) {
        SGTreeMap map = new SGTreeMap();
        map.putString("appkey", SGInitAppKey.getAppkey());
        map.putString("user_id", user_id);
        // money is passed through as the caller's text, with no conversion.
        map.putString("money", money);
        map.putString("device_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        map.putString("distinct_id", DeviceUtils.getDeviceId(SGAppUtils.getAppContext()));
        map.putString("sig", MD5Utils.getMD5String(map));
        JSONObject object = new JSONObject(map);
        SGDebug.d("下单防沉迷url ：" + SGURLManager.getURL(SGURLKey.CHECK_INDULGE_INFO));
        SGDebug.d("轮询Request：" + object.toString());
        SGJsonRequest.sendPostRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("轮询Response：" + response.toString());
                int code = response.optInt("code");
                String codeMsg = response.optString("codemsg");
                // Both branches forward code and codemsg unchanged, so the caller alone decides
                // whether a code allows the order.
                if (code == 2000) {
                    simpleListener.onRequestCallback(code, codeMsg);
                } else {
                    simpleListener.onRequestCallback(code, codeMsg);
                }
            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, error);

            }

        }, SGAppUtils.getAppContext(), SGURLManager.getURL(SGURLKey.CHECK_INDULGE_INFO), map);
    }

    /**
     * 微信登陆之接受code并发送获取token和openid的请求
     */
    @Override
    public void wxLogin(String code, final WXHttpSimpleListener simpleListener) {
        // Builds the GET URL by plain concatenation of appid, secret, the caller's code and
        // grant_type=authorization_code. Values are appended as given, without URL encoding.
        StringBuffer urlStringBuilder = new StringBuffer()
                .append(ApiConstant.WX_REQUEST_CODE_RUL)
                .append("?")
                .append("appid=")
                .append(ApiConstant.WX_APP_ID)
                .append("&")
                .append("secret=")
                .append(ApiConstant.WX_APP_SECRET)
                .append("&")
                .append("code=")
                .append(code)
                .append("&")
                .append("grant_type=authorization_code");
        SGJsonRequest.sendGetRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("wxLogin response received");
                // getString throws when unionid, openid or access_token is missing, so a reply
                // lacking any of them ends in the catch with -1. A full reply reports code 0.
                try {
                    String unionId = response.getString("unionid");
                    String openid = response.getString("openid");
                    String accessToken = response.getString("access_token");
                    // The token and openid are saved in the wxLogin preferences before the
                    // listener runs. The listener's message joins them with "##", for example
                    // token abc and openid o1 give "abc##o1", and unionid is passed as the third
                    // argument.
                    SharedPrefUtil.editString(SGAppUtils.getAppContext(), "wxLogin", "wx_access_token_key", accessToken);
                    SharedPrefUtil.editString(SGAppUtils.getAppContext(), "wxLogin", "wx_openid_key", openid);
                    simpleListener.onRequestCallback(0, accessToken + "##" + openid, unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    simpleListener.onRequestCallback(-1, "微信授权失败", "");
                }
            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, "微信绑定失败", "");
            }

        }, SGAppUtils.getAppContext(), urlStringBuilder.toString());
    }

    /**
     * 验证接口调用凭证是否有效
     *
     * @param access_token
     * @param openid
     * @param simpleListener
     */
    @Override
    public void wxCheckLogin(String access_token, String openid, final SGHttpSimpleListener simpleListener) {
        // access_token and openid are appended to WX_REQUEST_AUTH_RUL as given, without encoding.
        StringBuffer urlStringBuilder = new StringBuffer()
                .append(ApiConstant.WX_REQUEST_AUTH_RUL)
                .append("?")
                .append("access_token=")
                .append(access_token)
                .append("&")
                .append("openid=")
                .append(openid);
        SGJsonRequest.sendGetRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("wxCheckLogin response: " + response);
                try {
                    // errcode and errmsg go straight to the listener. A reply missing either
                    // field, or a transport error, is reported as -1 with the same fixed message.
                    int errCode = response.getInt("errcode");
                    String errMsg = response.getString("errmsg");
                    simpleListener.onRequestCallback(errCode, errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    simpleListener.onRequestCallback(-1, "授权已过期");
                }
            }

            @Override
            public void onErrorRequest(String error) {
                simpleListener.onRequestCallback(-1, "授权已过期");
            }

        }, SGAppUtils.getAppContext(), urlStringBuilder.toString());
    }

    /**
     * Reports the order event first and opens the pay view only after it succeeds. It sets the pay
     * type, packs the params with the mid stored by init or getReam, builds the event map, and
     * sends it with state "0". payStart reuses the same map and payEventUrl for the result states
     * "1", "2" and "3".
     */
    public void pay(final Activity activity, String payType, final PayParams payParams, final IPayCallBack payCallBack, final OrderEventMrg mOrderEventMrg) {
        OrderEventUtils.setPayType(payType);
        mOrderEventMrg.packPayParams(payParams, SGRealNameBean.getMid());
        final Map payEventParmsMap = mOrderEventMrg.packPayEventData(payParams);
        payEventUrl = OrderEventUtils.getOrderUrl(DeviceUtils.getAppKey(activity));
        mOrderEventMrg.sendPayEvent(payEventUrl, payEventParmsMap, "0", new IOrderCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                if (isSuccess) {
                    SGDebug.e("下单价格：" + Float.parseFloat(AmountUtils.changeF2Y(payParams.getPrice())));
                    SGDebug.d("isOnlineGame order succ , start pay");
                    payStart(activity, 0, payParams, payCallBack, payEventParmsMap, mOrderEventMrg);
                } else {
                    // If the order event fails, the caller gets -1 and no pay view is shown.
                    payCallBack.onFail(-1, "支付下单失败", payParams);
                }
            }
        });
    }

    /**
     * 展示支付界面并上报支付结果
     *
     * @param mActivity
     * @param type
     * @param payParams
     * @param pPayCallBack
     * @param payEventParmsMap
     * @param mOrderEventMrg
     */
    private void payStart(final Activity mActivity, int type, final PayParams payParams, final IPayCallBack pPayCallBack, final Map<String, String> payEventParmsMap,
                          final OrderEventMrg mOrderEventMrg) {
        final String price = payParams.getPrice();
        // If changeF2Y or the parsing throws, finalPrice stays 0, and that 0 is what the pay view
        // and both tracking events receive. finalPrice1 copies it because the anonymous callback
        // can only capture an effectively final variable.
        double finalPrice = 0;
        try {
            finalPrice = Double.parseDouble(AmountUtils.changeF2Y(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final double finalPrice1 = finalPrice;
        final String orderId = payParams.getSdkOrderId();
        Bundle bundle = payParams.getExtraInfo();
        // limitPayType stays "" only when there is no extra bundle. A bundle without the key makes
        // Bundle.getString return null, and that null is passed on as is.
        String limitPayType = "";
        if (bundle != null) {
            limitPayType = bundle.getString("limitPayType");
        }
        final String finalLimitPayType = limitPayType;
        // When the activity is finishing, no view opens and the caller's callback is never
        // invoked, even though pay has already reported state "0".
        if (!mActivity.isFinishing()) {
            try {
                JSONObject objpay = new JSONObject();
                objpay.put("productName", payParams.getProductName());
                objpay.put("productId", payParams.getProductId());
                objpay.put("price", finalPrice);
                SGSDKManager.getInstance().trackSDK(mActivity, "show_buy", objpay);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The pay view's three outcomes map to the caller and the order event as follows: ok
            // gives 2000 and "1", failed gives -1 and "2", and cancel gives -2 and "3".
            SGSDKManager.showPayView(payParams.getProductId(), payParams.getUserId(), payParams.getServerName(), orderId, payParams.getProductName(), payParams.getProductDesc(),
                    finalPrice, finalLimitPayType, new PayCallBack() {
                        @Override
                        public void PayOk(String payType, String state, String orderid, int i) {
                            // Tracking and the caller's onSuccess share one try, so an exception
                            // in any step skips the steps after it. State "1" is still reported
                            // because that call sits outside the try.
                            try {
                                SGSDKManager.getInstance().taLastPayTime(mActivity);
                                SGSDKManager.getInstance().taTotalPay(mActivity, finalPrice1);
                                pPayCallBack.onSuccess(2000, "支付成功", payParams);
                                buy(mActivity, payParams.getProductName(), orderId, finalPrice1, payParams.getUserId(), "成功", finalLimitPayType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mOrderEventMrg.sendPayEvent(payEventUrl, payEventParmsMap, "1", null);
                        }

                        @Override
                        public void PayFailed(String payType, String state, String orderid, int i) {
                            // The caller's callback, the state "2" event and the tracking are all
                            // skipped when pPayCallBack is null.
                            if (pPayCallBack != null) {
                                pPayCallBack.onFail(-1, "支付失败", payParams);
                                mOrderEventMrg.sendPayEvent(payEventUrl, payEventParmsMap, "2", null);
                                buy(mActivity, payParams.getProductName(), orderId, finalPrice1, payParams.getUserId(),
                                        "失败", finalLimitPayType);

                            }
                        }

                        @Override
                        public void PayCancel(String payType, String state, String orderid, int i) {
                            if (pPayCallBack != null) {
                                // Cancel reports -2 to the caller and state "3" to the order
                                // event, but the tracking event records it with status "失败", the
                                // same as a failure.
                                pPayCallBack.onFail(-2, "支付取消", payParams);
                                mOrderEventMrg.sendPayEvent(payEventUrl, payEventParmsMap, "3", null);
                                buy(mActivity, payParams.getProductName(), orderId, finalPrice1, payParams.getUserId(),
                                        "失败", finalLimitPayType);
                            }
                        }
                    });
        } else {
            SGDebug.i("mActivity isFinishing >>> activity finish");
        }
    }

    /**
     * Sends a confirm_buy tracking event with the product, order id, price, user id, limit pay
     * type and status text. JSON errors are only printed, so the payment callbacks continue.
     */
    private void buy(Activity mActivity, String productName, String orderId, double finalPrice, String userId, String status, String payType) {
        try {
            JSONObject objpay = new JSONObject();
            objpay.put("productName", productName);
            objpay.put("sdkOrderId", orderId);
            objpay.put("price", finalPrice);
            objpay.put("userId", userId);
            objpay.put("payType", payType);
            objpay.put("status", status);
            SGSDKManager.getInstance().trackSDK(mActivity, "confirm_buy", objpay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
