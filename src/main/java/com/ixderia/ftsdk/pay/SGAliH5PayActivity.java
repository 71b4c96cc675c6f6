/*
 * Shows a portrait-only screen that builds an Alipay H5 payment URL from the intent extras, loads
 * it in a WebView created at runtime, and watches each URL the page navigates to. When a navigated
 * URL contains "closeWindow=1", the order number is cut out of it, the activity finishes, and a
 * status query is posted; the response code decides whether PayUtil.PayResult reports success (0)
 * or failure (1). The two URL-key methods are protected, so an override can point both the pay
 * page and the status query at other endpoints. The static _payActivity is set in onCreate, read
 * while building the URL, and cleared in onDestroy.
 */
package com.ixderia.ftsdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.soul.sdk.utils.SGDebug;
import com.ixderia.ftsdk.base.SGInitAppKey;
import com.ixderia.ftsdk.constant.SGAppUtils;
import com.ixderia.ftsdk.http.SGJsonRequest;
import com.ixderia.ftsdk.http.SGRequestListener;
import com.ixderia.ftsdk.http.SGURLKey;
import com.ixderia.ftsdk.http.SGURLManager;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.soulsdk.third.util.PayCallBack;
import com.soulsdk.third.util.PayUtil;

import org.json.JSONObject;

public class SGAliH5PayActivity extends Activity {
    /**
     * game_order is filled from navigated URLs; the other strings and price come from the
     * launching intent.
     */
    private String body,gameOrder,userId,serverName,game_order;
    private double price;
    private FrameLayout mWebContainer;
    private WebView mWebView;
    /**
     * getAliH5PayUrl reads this for device info, so the URL can only be built after onCreate has
     * assigned it.
     */
    private static Activity _payActivity;
    static PayCallBack _payCallBack;
    private String TAG = SGAliH5PayActivity.class.getSimpleName();
    @Override
    protected void onSaveInstanceState(Bundle outState) {
               super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
               super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        // Everything below runs only when the configuration already reports portrait; otherwise no
        // view is set, nothing is loaded and mWebView stays null.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.i("info","PORTRAIT");//竖屏

            // The layout is looked up by name at runtime, so the host app must ship
            // "activity_sgpay_alih5" containing a "web_container" view; an unknown name resolves
            // to 0.
            setContentView(this.getResources().getIdentifier("activity_sgpay_alih5","layout", this.getPackageName()));
            _payActivity = this;

            Intent intent = getIntent();
            userId = intent.getStringExtra("userId");
            serverName = intent.getStringExtra("serverName");
            gameOrder = intent.getStringExtra("gameOrder");
            body = intent.getStringExtra("body");
            // A missing "price" extra becomes 0, and it is still sent in the URL.
            price = intent.getDoubleExtra("price",0);

            mWebContainer = _payActivity.findViewById(this.getResources().getIdentifier("web_container","id",_payActivity.getPackageName()));
            // The WebView is built on the application context and added by hand, which is why
            // onDestroy has to remove it from the container and destroy it.
            mWebView = new WebView(this.getApplicationContext());
            mWebContainer.addView(mWebView);
            mWebView.loadUrl(getAliH5PayUrl());

            //设置Web视图
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportMultipleWindows(false);
            mWebView.requestFocus();
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            WebViewClient webViewClient=new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    SGDebug.d(TAG, "url == " + url);

                    // Example: "...out_trade_no=A123&method=x" yields "A123". A URL with
                    // "return_url" but no "out_trade_no=" makes strs[1] throw
                    // ArrayIndexOutOfBoundsException.
                    if (url.contains("return_url")){
                        String[] strs = url.split("out_trade_no=");
                        game_order = strs[1].split("&method")[0];
                        SGDebug.d(TAG, "game_order == " + game_order);
                    }
                    if (url.contains("closeWindow=1")){
                        // Everything after the first "order=" is kept, so
                        // "...closeWindow=1&order=B456" gives "B456", and any parameters after it
                        // stay in the value.
                        String[] strs = url.split("order=");
                        game_order = strs[1];
                        SGDebug.d(TAG, "game_order == " + game_order);
                        finish();
                        checkOrderInfo(game_order);
                    }
                    // Returning the base result lets the WebView keep loading each URL itself,
                    // including the ones parsed above.
                    return super.shouldOverrideUrlLoading(view, url);
                }


                // 证书错误时取消加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                    super.onReceivedSslError(view, handler, error);
                }
            };
            mWebView.setWebViewClient(webViewClient);
        }
    }

    /**
     * 通过这货来检测订单，是否成功回调给游戏方
     */
    private void checkOrderInfo(String orderId){
        // Produces "<status url>?&order=<orderId>" with orderId appended unencoded; the POST body
        // argument is null.
        String checkUrl = new StringBuffer().append(SGURLManager.getURL(getStatusUrlKey())).append("?&order=").append(orderId).toString();
        SGJsonRequest.sendPostRequest(new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject response) {
                SGDebug.d(TAG, "Response：" + response.toString());
                int code = response.optInt("code");
                // Codes 2000 and 1000 both count as paid; any other code, including 0 when "code"
                // is absent (optInt's default), is reported as failure.
                if (2000 == code || 1000 == code) {
                    //回调给游戏方支付成功
                    PayUtil.PayResult(0, PayUtil.getGoods(), PayUtil.getPrice());
                } else {
                    //回调给游戏方支付失败
                    PayUtil.PayResult(1, PayUtil.getGoods(), PayUtil.getPrice());
                }
            }
            // A failed status request is reported to the game as a failed payment, the same as a
            // bad code.
            @Override
            public void onErrorRequest(String error) {
                //查询失败，回调给游戏方支付失败
                PayUtil.PayResult(1, PayUtil.getGoods(), PayUtil.getPrice());
            }

        }, SGAppUtils.getAppContext(),checkUrl, null);
    }
    /**
     * get the alipay h5 pay request Url
     */
    private String getAliH5PayUrl(){
        // The query starts with "?&"; only body and serverName are URI-encoded, and body is sent
        // twice, as body and subject. A price of 6 is appended as "6.0", and a null extra appears
        // as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(SGURLManager.getURL(getPayUrlKey()));
        sb.append("?&");
        sb.append("appkey"); sb.append("="); sb.append(SGInitAppKey.getAppkey())  ;sb.append("&");
        sb.append("body"); sb.append("="); sb.append(Uri.encode(body)) ;sb.append("&");
        sb.append("price"); sb.append("="); sb.append(price);sb.append("&");
        sb.append("subject"); sb.append("="); sb.append(Uri.encode(body));sb.append("&");
        sb.append("attach"); sb.append("="); sb.append(gameOrder);sb.append("&");
        sb.append("imei"); sb.append("="); sb.append(DeviceUtils.getIMEI(_payActivity)); sb.append("&");
        sb.append("userId"); sb.append("="); sb.append(userId) ;sb.append("&");
        sb.append("serverName"); sb.append("="); sb.append(Uri.encode(serverName));sb.append("&");
        sb.append("channel"); sb.append("="); sb.append(DeviceUtils.getIxderiaChannel(_payActivity));

        SGDebug.d(TAG, "request == " + sb.toString());
        return sb.toString();
    }

    /**
     * 预下单和查询支付状态的地址key；微信H5支付（SGWXH5PayActivity）换成自己的
     */
    protected String getPayUrlKey() {
        // Key for the pre-order page that getAliH5PayUrl loads.
        return SGURLKey.Ali_H5_PAY_URL;
    }

    /**
     * Key for the order-status endpoint queried by checkOrderInfo.
     */
    protected String getStatusUrlKey() {
        return SGURLKey.Ali_H5_PAY_STUTAS;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SGDebug.d(TAG, "onDestroy");
        // mWebView is null when onCreate skipped the portrait branch, and this guard keeps that
        // case away from mWebContainer.
        if (mWebView != null) {
            mWebContainer.removeView(mWebView);
            mWebView.destroy();
        }
        _payActivity = null;
    }


    /**
     * make it can't close the dailog when backbutton clicked
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; other keys return false without calling the base Activity
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }
}
