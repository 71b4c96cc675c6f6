/*
 * Tests the pay flow: pay checks the player's verified age, places the order with the server and
 * opens SGPayActivity, whose buttons and back key answer the IPayCallBack, while a minor gets the
 * curfew screen. Other tests drive the H5 pay activities, which load an order page in a WebView
 * and, when the page asks to close, check the order's status with the server. game and result
 * carry the verified activity and the latest answer between helpers, and post talks to the server
 * directly.
 */
package com.ixderia.ftsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.bean.PayParams;
import com.ixderia.ftsdk.callback.IPayCallBack;
import com.ixderia.ftsdk.constant.ApiConstant;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.request.SDKCoreManager;
import com.ixderia.ftsdk.ui.fragment.SGLoginActivity;
import com.soulsdk.third.util.PayCallBack;
import com.soulsdk.third.util.PayUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestBase {
    /**
     * The base URL the SDK itself reads, so URLs it builds can be compared against it.
     */
    private final String server = System.getProperty("sgsdk.server.url");
    private Activity game;
    /**
     * "code msg sdkOrderId" from either callback method; null until one answers.
     */
    private String result;
    private final IPayCallBack callback = new IPayCallBack() {
        public void onSuccess(int code, String msg, PayParams p) { result = code + " " + msg + " " + p.getSdkOrderId(); }
        public void onFail(int code, String msg, PayParams p) { result = code + " " + msg + " " + p.getSdkOrderId(); }
    };

    @Test
    public void anAdultPaysAndTheOrderIsReportedPaid() throws Exception {
        PayParams params = order("600");
        params.setPayNotifyUrl("http://game.example/notify");
        Activity screen = payAs(30, params);
        // pay swaps the game's notify URL for the server's pay notify address with the appkey, and
        // the price "600" shows as "6.0".
        assertEquals(server + "/pay/notify?appkey=" + APPKEY, params.getPayNotifyUrl());
        assertEquals("钻石", text(screen, R.id.sg_goods));
        assertEquals("6.0", text(screen, R.id.sg_price));

        // Reporting result 0 with the screen's goods and price answers success at once and adds
        // 6.0 to total_revenue.
        PayUtil.PayResult(0, PayUtil.getGoods(), PayUtil.getPrice());
        assertEquals("2000 支付成功 " + params.getSdkOrderId(), result);
        JSONObject user = taUser();
        assertTrue(user.has("last_finishpay_time"));
        assertEquals(6.0, user.getDouble("total_revenue"), 0);
        // The server learns of the payment after the callback, so its status is polled until it
        // contains 2000.
        waitUntil(() -> post("/pay/ali_h5_status?order=" + params.getSdkOrderId(), "").contains("2000"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        PayParams params = order("600");
        Activity screen = payAs(30, params);
        // With Alipay chosen, the pay button answers -1 with no looper run and logs a confirm_buy
        // event with the order id and a failed status.
        screen.findViewById(R.id.sg_alipay).performClick();
        screen.findViewById(R.id.sg_h5pay_iv).performClick();
        assertEquals("-1 支付失败 " + params.getSdkOrderId(), result);
        JSONObject buy = taEvents("confirm_buy").get(0);
        assertEquals(params.getSdkOrderId(), buy.getString("sdkOrderId"));
        assertEquals("失败", buy.getString("status"));
    }

    @Test
    public void closeOrBackCancels() throws Exception {
        PayParams params = order("600");
        Activity screen = payAs(30, params);
        // Close answers -2 and finishes the screen; the back key on a new order's screen answers
        // -2 too.
        screen.findViewById(R.id.sg_pay_close).performClick();
        assertEquals("-2 支付取消 " + params.getSdkOrderId(), result);
        assertTrue(screen.isFinishing());

        // Cleared so the next check sees the back key's answer, not the close button's.
        result = null;
        screen = payAs(30, params = order("600"));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("-2 支付取消 " + params.getSdkOrderId(), result);
    }

    @Test
    public void aMinorGetsTheCurfewScreen() throws Exception {
        // At age 10 pay starts SGLoginActivity in its curfew mode with code 1260 instead of the
        // pay screen and leaves the callback unanswered.
        realName(10);
        SGSDKManager.getInstance().pay(game, order("600"), callback);
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent curfew = nextStarted(game);
        assertEquals("game_curfew_pay", curfew.getStringExtra("mode"));
        assertEquals(1260, curfew.getIntExtra("code", 0));
        Activity shown = Robolectric.buildActivity(SGLoginActivity.class, curfew).setup().get();
        assertEquals("根据国家规定，未成年人暂不支持充值", text(shown, R.id.sg_curfew_msg));
        assertNull(result);
    }

    @Test
    public void anOrderTheServerRefusesFails() throws Exception {
        realName(30);
        // The server refuses a price of "0", so pay answers -1 with the order-failure message and
        // starts no activity.
        PayParams params = order("0");
        SGSDKManager.getInstance().pay(game, params, callback);
        waitUntil(() -> result != null);
        assertEquals("-1 支付下单失败 " + params.getSdkOrderId(), result);
        assertNull(nextStarted(game));
    }

    @Test
    public void showPayViewOpensThePayScreen() throws Exception {
        game = initGame();
        String[] got = new String[1];
        // showPayView takes loose values and a PayCallBack instead of PayParams; its price 1.5
        // shows as "1.5", and a failed Alipay attempt reaches PayFailed with the goods name.
        SGSDKManager.showPayView("p1", "u1", "s1", "SG1", "金币", "100金币", 1.5, "", new PayCallBack() {
            public void PayOk(String t, String g, String p, int c) { }
            public void PayFailed(String t, String g, String p, int c) { got[0] = "failed " + g; }
            public void PayCancel(String t, String g, String p, int c) { }
        });
        Activity screen = open(nextStarted(game));
        assertEquals("金币", text(screen, R.id.sg_goods));
        assertEquals("1.5", text(screen, R.id.sg_price));
        screen.findViewById(R.id.sg_alipay).performClick();
        screen.findViewById(R.id.sg_h5pay_iv).performClick();
        assertEquals("failed 金币", got[0]);
    }

    @Test
    public void wechatPayNeedsWeChatAndDropsADoubleClick() throws Exception {
        PayParams params = order("600");
        Activity screen = payAs(30, params);
        // The first click only selects WeChat; without WeChat installed, the pay button toasts and
        // starts nothing.
        screen.findViewById(R.id.sg_wxpay).performClick();
        screen.findViewById(R.id.sg_h5pay_iv).performClick();
        assertEquals("您还没有安装微信，请选择其他支付渠道", lastToast());
        assertNull(nextStarted(screen));

        installWeChat();
        screen.findViewById(R.id.sg_h5pay_iv).performClick();
        // The second click falls inside the fast-click gap, so exactly one SGWXH5PayActivity
        // starts, with the order id and price 6.0.
        screen.findViewById(R.id.sg_h5pay_iv).performClick();
        Intent h5 = nextStarted(screen);
        assertEquals(SGWXH5PayActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(params.getSdkOrderId(), h5.getStringExtra("gameOrder"));
        assertEquals(6.0, h5.getDoubleExtra("price", 0), 0);
        assertNull(nextStarted(screen));
    }

    @Test
    public void h5PayLoadsTheOrderAndReportsItsStatus() throws Exception {
        PayParams params = order("600");
        payAs(30, params);
        // Built by hand with the extras these activities put into the page URL; payAs runs first
        // so the SDK holds an order with a callback to answer.
        Intent intent = new Intent(app, SGAliH5PayActivity.class).putExtra("userId", "u1").putExtra("serverName", "s1")
                .putExtra("gameOrder", params.getSdkOrderId()).putExtra("body", "60钻石").putExtra("price", 6.0);
        Activity h5 = Robolectric.buildActivity(SGAliH5PayActivity.class, intent).setup().get();
        WebView web = webView(h5);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server + "/pay/ali_h5?&appkey=" + APPKEY + "&body=60%E9%92%BB%E7%9F%B3&price=6.0&"));
        assertTrue(url, url.contains("&attach=" + params.getSdkOrderId() + "&") && url.contains("&userId=u1&serverName=s1&"));
        // A navigation with closeWindow=1 and the order id finishes the activity and starts the
        // status check, which for this unpaid order answers -1.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&closeWindow=1&order=" + params.getSdkOrderId());
        assertTrue(h5.isFinishing());
        waitUntil(() -> result != null);
        assertEquals("-1 支付失败 " + params.getSdkOrderId(), result);

        // the WeChat twin, for an order the server has been told is paid
        result = null;
        PayParams paid = order("600");
        payAs(30, paid);
        // Posting the order id to /pay/notify makes the server report it paid, so the WeChat
        // page's check answers 2000.
        post("/pay/notify", new JSONObject().put("sdk_order_id", paid.getSdkOrderId()).toString());
        // The same intent is reused; only its class and gameOrder change.
        intent.setClass(app, SGWXH5PayActivity.class).putExtra("gameOrder", paid.getSdkOrderId());
        web = webView(Robolectric.buildActivity(SGWXH5PayActivity.class, intent).setup().get());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server + "/pay/wx_h5?"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "/pay/wx_h5?closeWindow=1&order=" + paid.getSdkOrderId());
        waitUntil(() -> result != null);
        assertEquals("2000 支付成功 " + paid.getSdkOrderId(), result);

        // a status check that can't reach the server fails the pay
        result = null;
        PayParams lost = order("600");
        payAs(30, lost);
        intent.setClass(app, SGAliH5PayActivity.class).putExtra("gameOrder", lost.getSdkOrderId());
        WebView unreached = webView(Robolectric.buildActivity(SGAliH5PayActivity.class, intent).setup().get());
        // Only the close navigation runs with the server down; the page had already loaded, so
        // only the status request fails.
        withServerDown(() -> {
            shadowOf(unreached).getWebViewClient().shouldOverrideUrlLoading(unreached, url + "&closeWindow=1&order=" + lost.getSdkOrderId());
            return null;
        });
        waitUntil(() -> result != null);
        assertEquals("-1 支付失败 " + lost.getSdkOrderId(), result);
    }

    /**
     * Starts the SDK on a new game activity, verifies a real name with an ID number of the given
     * age, waits for the answer and keeps the activity in game.
     */
    private void realName(int age) throws Exception {
        game = initGame();
        int[] code = new int[1];
        SDKCoreManager.getInstance().getReam(game, "张三", idOfAge(age), (c, m) -> code[0] = c);
        waitUntil(() -> code[0] != 0);
    }

    /** Pays as a game does, verified at that age first, and opens the pay screen. */
    private Activity payAs(int age, PayParams params) throws Exception {
        // Only the first call in a test verifies, so a later payAs keeps the first age.
        if (game == null) {
            realName(age);
        }
        SGSDKManager.getInstance().pay(game, params, callback);
        // Waits for an answer or a started activity, since a refused order answers without opening
        // a screen; open then asserts it is the pay screen.
        waitUntil(() -> result != null || shadowOf(game).peekNextStartedActivity() != null);
        return open(nextStarted(game));
    }

    private static Activity open(Intent intent) {
        assertEquals(SGPayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SGPayActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView webView(Activity h5) {
        // The H5 activities hold their WebView as the first child of web_container.
        return (WebView) ((ViewGroup) h5.findViewById(R.id.web_container)).getChildAt(0);
    }

    /**
     * Every order has the same user, server and product; only the price string varies.
     */
    private static PayParams order(String price) {
        PayParams params = new PayParams();
        params.setUserId("u1");
        params.setServerName("s1");
        params.setProductId("p1");
        params.setProductName("钻石");
        params.setProductDesc("60钻石");
        params.setPrice(price);
        return params;
    }

    /**
     * The proxy reports WeChat installed with the highest API level and returns null for
     * everything else; forgetLastClick clears the fast-click time so the next click is not
     * dropped.
     */
    private void installWeChat() throws Exception {
        ApiConstant.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> m.getName().equals("isWXAppInstalled") ? (Object) true
                        : m.getName().equals("getWXAppSupportAPI") ? (Object) Integer.MAX_VALUE : null);
        forgetLastClick();
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        // setDoOutput makes this a POST, and the "\\A" delimiter makes next() return the whole
        // response.
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
