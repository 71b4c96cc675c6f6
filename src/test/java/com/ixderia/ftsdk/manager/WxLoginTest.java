/*
 * Tests WeChat login: login asks WeChat for an auth code through ApiConstant.wxApi, wxLoginVerify
 * turns WeChat's answer into the login callback and stores token and openid in "wxLogin", and
 * wxCheckLogin checks a token against an openid. results collects callback answers as text, and
 * sent collects requests handed to WeChat.
 */
package com.ixderia.ftsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.callback.WXLoginCallback;
import com.ixderia.ftsdk.constant.ApiConstant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest extends SdkTestBase {
    /**
     * Success entries read "code|token##openid|unionId" and failures "code|msg"; the tests split
     * on '|' and "##".
     */
    private final List<String> results = new ArrayList<>();
    private final List<Object> sent = new ArrayList<>();
    /**
     * A Boolean so that null can mean no answer yet, apart from false.
     */
    private Boolean checked;

    private final WXLoginCallback callback = new WXLoginCallback() {
        @Override
        public void onLoginSuccess(int code, String tokenAndOpenId, String unionId) {
            results.add(code + "|" + tokenAndOpenId + "|" + unionId);
        }

        @Override
        public void onLoginFail(int code, String msg) {
            results.add(code + "|" + msg);
        }
    };

    /** The WeChat app as the WeChat SDK sees it when it is installed: it takes every request. */
    private IWXAPI installedWeChat() {
        // Each call returns true where the method returns boolean and null otherwise, so WeChat
        // reads as installed, and each sendReq argument is recorded.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    @Test
    public void loginAsksWeChatForAnAuthCodeOnlyWhenItIsInstalled() throws Exception {
        Activity game = initGame();
        SGSDKManager.getInstance().login(game, callback);
        assertEquals("请先安装微信，再尝试登录", lastToast());

        // login reads WeChat from the static ApiConstant.wxApi, so setting it changes what the
        // next login sees.
        ApiConstant.wxApi = installedWeChat();
        SGSDKManager.getInstance().login(game, callback);
        waitUntil(() -> !sent.isEmpty());
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wxAuth", req.state);
        // Sending the auth request does not answer the login callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void aGoodCodeLogsInAndItsTokenChecksOut() throws Exception {
        Activity game = initGame();
        // login comes first so wxLoginVerify has a callback to answer; type 0 with a code answers
        // 0 with token##openid and a union id.
        SGSDKManager.getInstance().login(game, callback);
        SGSDKManager.getInstance().wxLoginVerify(0, "code-from-wechat");
        waitUntil(() -> !results.isEmpty());
        String[] parts = results.get(0).split("\\|");
        assertEquals("0", parts[0]);
        String token = parts[1].split("##")[0];
        String openId = parts[1].split("##")[1];
        assertFalse(parts[2].isEmpty());
        SharedPreferences wx = app.getSharedPreferences("wxLogin", 0);
        assertEquals(token, wx.getString("wx_access_token_key", null));
        assertEquals(openId, wx.getString("wx_openid_key", null));

        // A matching openid and token check out true; a wrong token gives false.
        SGSDKManager.getInstance().wxCheckLogin(openId, token, ok -> checked = ok);
        waitUntil(() -> checked != null);
        assertTrue(checked);
        checked = null;
        SGSDKManager.getInstance().wxCheckLogin(openId, "not-a-token", ok -> checked = ok);
        waitUntil(() -> checked != null);
        assertFalse(checked);
    }

    @Test
    public void aRefusedCodeOrAnotherTypeFails() throws Exception {
        Activity game = initGame();
        SGSDKManager.getInstance().login(game, callback);
        // An empty code and a type other than 0 both fail with -1 and store no token; the type-1
        // failure is read without a wait, so it answers at once.
        SGSDKManager.getInstance().wxLoginVerify(0, "");
        waitUntil(() -> !results.isEmpty());
        SGSDKManager.getInstance().wxLoginVerify(1, "code-from-wechat");
        assertEquals("-1|微信绑定失败", results.get(0));
        assertEquals("-1|微信绑定失败", results.get(1));
        assertNull(app.getSharedPreferences("wxLogin", 0).getString("wx_access_token_key", null));
    }
}
