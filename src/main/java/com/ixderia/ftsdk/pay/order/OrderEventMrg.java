/*
 * Builds and posts order events for one activity. packPayParams has to run first: it stamps the
 * order id onto PayParams and remembers mid. packPayEventData then copies mid, the appkey,
 * channel, device id, order fields and the current pay type into a map. sendPayEvent adds the
 * status, adds sig from MD5Utils.getMD5String over the map, posts it, and reduces the reply to one
 * boolean.
 */
package com.ixderia.ftsdk.pay.order;

import android.app.Activity;

import com.ixderia.ftsdk.bean.PayParams;
import com.ixderia.ftsdk.http.SGJsonRequest;
import com.ixderia.ftsdk.http.SGRequestListener;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.sgsdkproject.sgtool.MD5Utils;
import com.ixderia.sgsdkproject.sgtool.SGTreeMap;
import com.soul.sdk.utils.SGDebug;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 打包订单并上报订单事件：status "0" 下单，"1" 支付成功，"2" 支付失败，"3" 取消支付
 */
public class OrderEventMrg {
    private final Activity activity;
    private final Random random = new Random();
    /**
     * Null until packPayParams runs, so packPayEventData called earlier reads a null mid.
     */
    private String mid;

    public OrderEventMrg(Activity activity) {
        this.activity = activity;
    }

    /**
     * 给订单生成SDK订单号，并记下下单用户的mid
     */
    public void packPayParams(PayParams payParams, String mid) {
        this.mid = mid;
        // The id is "SG", then the current epoch milliseconds, then a number from 1000 to 9999.
        // For example, millis 123456 with nextInt 234 gives "SG1234561234". Two ids made in the
        // same millisecond differ only in that random part.
        payParams.setSdkOrderId("SG" + System.currentTimeMillis() + (1000 + random.nextInt(9000)));
    }

    public Map<String, String> packPayEventData(PayParams payParams) {
        SGTreeMap map = new SGTreeMap();
        map.putString("appkey", DeviceUtils.getAppKey(activity));
        map.putString("channel", DeviceUtils.getIxderiaChannel(activity));
        map.putString("device_id", DeviceUtils.getDeviceId(activity));
        map.putString("mid", mid);
        map.putString("user_id", payParams.getUserId());
        map.putString("sdk_order_id", payParams.getSdkOrderId());
        map.putString("product_id", payParams.getProductId());
        map.putString("product_name", payParams.getProductName());
        map.putString("server_name", payParams.getServerName());
        map.putString("price", payParams.getPrice());
        // Taken from OrderEventUtils' static field, so it reflects the payment method last set
        // there, not anything on payParams.
        map.putString("pay_type", OrderEventUtils.getPayType());
        map.putString("notify_url", payParams.getPayNotifyUrl());
        return map;
    }

    /**
     * @param callback 服务器应答2000时得true，其它应答或请求失败得false；可为null
     */
    public void sendPayEvent(String url, Map<String, String> payEventData, String status, final IOrderCallback callback) {
        SGTreeMap map = new SGTreeMap();
        // Copies the data into a new map first, so adding status and sig leaves the caller's map
        // unchanged.
        map.putAll(payEventData);
        map.putString("status", status);
        // Computed over the map as it stands at this point, after status is added and before sig
        // itself is added. An entry put in after this line would not be part of the computation.
        map.putString("sig", MD5Utils.getMD5String(map));
        SGJsonRequest.sendPostRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d("OrderEventMrg", "order event response: " + response);
                if (callback != null) {
                    // optInt gives 0 when code is missing or not numeric, so such replies count as
                    // failure.
                    callback.onCallback(response.optInt("code") == 2000);
                }
            }

            @Override
            public void onErrorRequest(String errorMessage) {
                SGDebug.e("order event failed: " + errorMessage);
                if (callback != null) {
                    callback.onCallback(false);
                }
            }
        }, activity, url, map);
    }
}
