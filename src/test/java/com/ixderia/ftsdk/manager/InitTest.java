/*
 * Robolectric tests of SDK start-up and the calls around it: init's answer and stored records,
 * analytics start events and user fields, the OAID certificate, per-context request cancelling,
 * logout and exit, and the analytics helpers. Answers come through the main looper, so tests wait
 * with waitUntil, and code and msg hold the latest answer.
 */
package com.ixderia.ftsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.http.SGJsonRequest;
import com.ixderia.ftsdk.http.SGRequestListener;
import com.ixderia.ftsdk.http.SGURLManager;
import com.ixderia.ftsdk.request.SDKCoreManager;
import com.ixderia.ftsdk.utils.AppUtils;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.sgsdkproject.sgtool.SGTreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestBase {
    /**
     * 0 means no answer yet, because every wait checks code != 0; a callback that passed 0 would
     * look unanswered and time out.
     */
    private int code;
    private String msg;
    private Looper logoutLooper;

    /**
     * Clearing code first makes a repeated init wait for its own answer.
     */
    private void init(Activity game) throws Exception {
        code = 0;
        SGSDKManager.getInstance().init(game, (c, m) -> { code = c; msg = m; });
        waitUntil(() -> code != 0);
    }

    @Test
    public void initRegistersTheDeviceAndReportsEachStart() throws Exception {
        Activity game = startGame();
        init(game);

        assertEquals(2000, code);
        SharedPreferences userInfo = app.getSharedPreferences("sg_user_info", 0);
        assertEquals(SGRealNameBean.getMid(), userInfo.getString("visitor_mid", null));
        assertEquals(SGRealNameBean.getLoginId(), userInfo.getString("visitor_loginid", null));
        assertFalse(SGRealNameBean.getMid().isEmpty());
        JSONObject start = taEvents("sdk_android_start").get(0);
        assertEquals(APPKEY, start.getString("appkey"));
        assertEquals(CHANNEL, start.getString("channel"));
        assertEquals(DeviceUtils.getDeviceId(game), start.getString("device_id"));
        String firstUuid = taUser().getString("uuid_sdk");

        // The second init on the same activity adds a second start event and takes total_start to
        // 2, while uuid_sdk keeps its first value.
        init(game);
        JSONObject user = taUser();
        assertEquals(2, user.getInt("total_start"));
        assertEquals("1.0.0", user.getString("appver_current"));
        assertEquals("active fields are set once", firstUuid, user.getString("uuid_sdk"));
        assertEquals(2, taEvents("sdk_android_start").size());
    }

    @Test
    public void initWithTheServerDownAnswersMinusOneAndTheError() throws Exception {
        // Inside withServerDown init's request hits a closed port, so it answers -1 with a message
        // containing "Error".
        withServerDown(() -> {
            init(startGame());
            return null;
        });
        assertEquals(-1, code);
        assertTrue(msg, msg.contains("Error"));
    }

    @Test
    public void oaidCertAnswersTheServersContentAndGetOaidCertCountsAnotherStart() throws Exception {
        Activity game = startGame();
        init(game);
        SDKCoreManager.getInstance().getOaidCert(game, (c, m) -> { code = c; msg = m; });
        // Clearing code after the call still works because the test relies on the answer coming
        // through the main looper, which runs inside waitUntil.
        code = 0;
        waitUntil(() -> code != 0);
        assertEquals(2000, code);
        assertTrue(msg, msg.startsWith("CERT-"));

        code = 0;
        // This overload takes no callback; the wait ends when a callback registered earlier in
        // this test answers again, and the user record then counts a second start.
        SGSDKManager.getInstance().getOaidCert(game);
        waitUntil(() -> code != 0);
        assertEquals(2, taUser().getInt("total_start"));
    }

    @Test
    public void deviceFieldsComeFromTheHostManifestAndStayTheSame() {
        Activity game = startGame();
        // hostManifest stores the appkey as an int meta-data value, and DeviceUtils hands it back
        // as a string equal to APPKEY.
        assertEquals(APPKEY, DeviceUtils.getAppKey(game));
        assertEquals(CHANNEL, DeviceUtils.getIxderiaChannel(game));
        String id = DeviceUtils.getDeviceId(game);
        // A second activity gets the same id, which is also kept in "sg_device", so the id belongs
        // to the app, not the activity.
        assertEquals(id, DeviceUtils.getDeviceId(Robolectric.buildActivity(Activity.class).setup().get()));
        assertEquals(id, app.getSharedPreferences("sg_device", 0).getString("device_id", null));
        // what this device does not give is an empty string
        assertEquals("", DeviceUtils.getIMEI(game));
        assertEquals("", DeviceUtils.getOAID(game));
        assertEquals("", DeviceUtils.getMacAddress(game));
    }

    @Test
    public void isFastClickLetsTheFirstGoAndDropsARepeatTooSoon() throws Exception {
        // true lets a click through: the first passes because forgetLastClick cleared the stored
        // time, an immediate repeat is dropped, and one after a one-second sleep passes again.
        assertTrue(AppUtils.isFastClick());
        assertFalse(AppUtils.isFastClick());
        Thread.sleep(1000);
        assertTrue(AppUtils.isFastClick());
    }

    @Test
    public void stopRequestCancelsOnlyThatContextsRequests() throws Exception {
        Activity a = startGame();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        String url = SGURLManager.getURL("STRING_INIT_URL");
        SGTreeMap body = new SGTreeMap();
        body.putString("device_id", "d1");
        final int[] answers = new int[2];
        SGJsonRequest.sendPostRequest(listener(answers, 0), a, url, body);
        // Cancelling right after queueing stops only a's request; b sends the same body to the
        // same URL and still gets an answer.
        SGJsonRequest.stopRequest(a);
        SGJsonRequest.sendPostRequest(listener(answers, 1), b, url, body);
        waitUntil(() -> answers[1] == 1);
        // The sleep and the final looper run give a late answer for a time to arrive before
        // checking that it never came.
        Thread.sleep(200);
        waitUntil(() -> true);
        assertEquals(0, answers[0]);
    }

    private static SGRequestListener listener(final int[] answers, final int i) {
        return new SGRequestListener() {
            @Override
            public void onSuccessRequest(JSONObject jsonObject) {
                answers[i]++;
            }

            @Override
            public void onErrorRequest(String errorMessage) {
                answers[i]++;
            }
        };
    }

    @Test
    public void logoutIsNotifiedOnTheUiThreadAndExitCallsOnExit() throws Exception {
        Activity game = startGame();
        SGSDKManager.getInstance().setLogoutListener(() -> logoutLooper = Looper.myLooper());
        // notifyLogout is called from another thread and joined, yet the listener must run on the
        // main looper.
        Thread gameThread = new Thread(() -> SGSDKManager.getInstance().notifyLogout(game));
        gameThread.start();
        gameThread.join();
        waitUntil(() -> logoutLooper != null);
        assertSame(Looper.getMainLooper(), logoutLooper);

        final boolean[] exited = new boolean[1];
        // exit calls the exit callback before returning, since the flag is checked with no looper
        // run.
        SGSDKManager.getInstance().exit(game, () -> exited[0] = true);
        assertTrue(exited[0]);
    }

    @Test
    public void analyticsCallsKeepTheirMeaning() throws Exception {
        Activity game = startGame();
        init(game);
        SGSDKManager sdk = SGSDKManager.getInstance();
        sdk.setSuperProperties(game, "union-1");
        sdk.setLevelSuperProperties(game, "role_level", 7);
        sdk.trackSDK(game, "level_up");
        JSONObject event = taEvents("level_up").get(0);
        assertEquals("union-1", event.getString("union_id"));
        assertEquals(7, event.getInt("role_level"));

        // total_revenue adds up payments, 30.0 + 30.0 = 60.0; the bind and level calls are made
        // twice to show which fields keep their first value and which take the last.
        sdk.taTotalPay(game, 30.0);
        sdk.taTotalPay(game, 30.0);
        sdk.taBindwx(game, "first");
        sdk.taBindwx(game, "second");
        sdk.taLevelUpdate(game, "role_level", 3);
        sdk.taLevelUpdate(game, "role_level", 4);
        JSONObject user = taUser();
        assertEquals(60.0, user.getDouble("total_revenue"), 0.001);
        assertEquals("userSetOnce keeps the first value", "first", user.getString("union_id"));
        assertEquals("userSet overwrites", 4, user.getInt("role_level"));
    }
}
