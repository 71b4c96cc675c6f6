/*
 * Drives one pass through the SDK the way a game would: init, privacy consent, real-name check,
 * WeChat login and token check, a payment, a rewarded ad, and a banner, then a logout notice and
 * exit. Each step starts only from a callback of the step before, so the callback chain fixes the
 * order, not onCreate. A privacy rejection, or a callback that never fires, ends the run at that
 * point. The mid from the real-name step is kept in userId, and the pay and ad steps reuse it.
 * Every event goes through print, which writes it to stdout and to logcat.
 */
package com.ixderia.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixderia.ftsdk.bean.PayParams;
import com.ixderia.ftsdk.bean.UserInfo;
import com.ixderia.ftsdk.callback.IAdsShowCallback;
import com.ixderia.ftsdk.callback.IPayCallBack;
import com.ixderia.ftsdk.callback.LoginCallback;
import com.ixderia.ftsdk.callback.WXLoginCallback;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.privacy.PrivacyHelper;
import com.lanvalio.aintales.gmadlib.ADManager;

/**
 * An example game: calls the SDK in the order it expects and prints every callback it gets.
 * Each step starts from the callback of the one before.
 */
public class ExampleGameActivity extends Activity {
    private final SGSDKManager sdk = SGSDKManager.getInstance();
    /**
     * Set when the real-name step succeeds. pay and rewardedAd read it, and the callback chain
     * reaches them only after that step.
     */
    private String userId;

    /**
     * Package-private and static so that PrintingAdListener can use it too. ExampleGameRun watches
     * the logcat tag ExampleGame for the final "exit" line.
     */
    static void print(String line) {
        System.out.println("[game] " + line);
        Log.i("ExampleGame", line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1. init, first of all
        sdk.init(this, (code, msg) -> {
            print("init: " + code + " " + msg);
            askPrivacy();
        });
        // Registered right after init is called, without waiting for the init callback. It only
        // prints and does not affect the chain.
        sdk.setLogoutListener(() -> print("logout"));
    }

    // 2. privacy consent
    private void askPrivacy() {
        PrivacyHelper privacy = PrivacyHelper.getInstance();
        privacy.setActivity(this);
        // Only an accept moves on to realName. A reject prints and the run stops there.
        privacy.registerCallback(new PrivacyHelper.Callback() {
            @Override
            public void onPrivacyAccept() {
                print("privacy accepted");
                realName();
            }

            @Override
            public void onPrivacyReject() {
                print("privacy rejected");
            }
        });
        privacy.showPrivacy();
    }

    // 3. real-name check; the SDK opens its own form and starts the play-time polling
    private void realName() {
        sdk.realName(this, new LoginCallback() {
            @Override
            public void onLoginSuccess(int code, UserInfo userInfo) {
                // The mid is saved here and later used as the payment user id and the ad user id.
                userId = userInfo.getMid();
                print("real-name: " + code + " mid " + userId);
                weChatLogin();
            }
        });
    }

    // 4. WeChat login; the game's WXEntryActivity hands WeChat's code to wxLoginVerify
    private void weChatLogin() {
        sdk.login(this, new WXLoginCallback() {
            @Override
            public void onLoginSuccess(int code, String tokenAndOpenId, String unionId) {
                print("wechat login: " + code + " " + tokenAndOpenId + " unionid " + unionId);
                // The string is split on "##". The second piece is passed first and the first
                // piece second, so "tok##oid" becomes wxCheckLogin("oid", "tok", ...).
                String[] parts = tokenAndOpenId.split("##");
                // The check result is only printed. pay follows whether ok is true or false.
                sdk.wxCheckLogin(parts[1], parts[0], ok -> {
                    print("wechat token valid: " + ok);
                    pay();
                });
            }

            @Override
            public void onLoginFail(int code, String msg) {
                print("wechat login failed: " + code + " " + msg);
                // A failed WeChat login still continues to pay, so the run reaches its end without
                // WeChat.
                pay();
            }
        });
    }

    /** What WXEntryActivity.onResp does with the SendAuth.Resp's code. */
    void onWeChatCode(String code) {
        // ExampleGameRun calls this directly with its own code once the login step's toast has
        // appeared, since no WeChat app answers under the test runner.
        sdk.wxLoginVerify(0, code);
    }

    // 5. pay: price in fen
    private void pay() {
        PayParams params = new PayParams();
        params.setUserId(userId);
        params.setServerName("server-1");
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setProductDesc("a bag of 60 gems");
        // The price is in fen, so "600" is 6.00 yuan.
        params.setPrice("600");
        // Success and failure both lead to rewardedAd, so a failed payment does not end the run.
        sdk.pay(this, params, new IPayCallBack() {
            @Override
            public void onSuccess(int code, String msg, PayParams payParams) {
                print("pay: " + code + " " + msg + " order " + payParams.getSdkOrderId());
                rewardedAd();
            }

            @Override
            public void onFail(int code, String msg, PayParams payParams) {
                print("pay failed: " + code + " " + msg + " order " + payParams.getSdkOrderId());
                rewardedAd();
            }
        });
    }

    // 6. a rewarded ad
    private void rewardedAd() {
        // OnAdsClose and onAdShowFail both lead to banner. onAdShow only prints, so a shown ad
        // moves on only once it closes.
        sdk.showAdsWithScene(this, userId, "reward", "shop", new IAdsShowCallback() {
            @Override
            public void OnAdsClose() {
                print("ad closed");
                banner();
            }

            @Override
            public void onAdShow() {
                print("ad rewarded");
            }

            @Override
            public void onAdShowFail(String errMsg) {
                print("ad failed: " + errMsg);
                banner();
            }
        });
    }

    // 7. a banner, then logout notice and exit
    private void banner() {
        // Banner events only print through PrintingAdListener. The logout notice and exit follow
        // at once, without waiting for any banner event.
        ADManager.getInstance().showBannerAd(this, "main", new PrintingAdListener());
        sdk.notifyLogout(this);
        // The "exit" print in this callback is the last line of the run, and ExampleGameRun polls
        // logcat for it.
        sdk.exit(this, () -> print("exit"));
    }
}
