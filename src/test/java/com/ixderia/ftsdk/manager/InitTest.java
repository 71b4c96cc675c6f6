package com.ixderia.ftsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.utils.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestBase {
    private int code;
    private String msg;

    @Test
    public void initRegistersTheDeviceAndReportsTheStart() throws Exception {
        Activity game = startGame();
        SGSDKManager.getInstance().init(game, (c, m) -> { code = c; msg = m; });
        waitUntil(() -> code != 0);

        assertEquals(2000, code);
        SharedPreferences userInfo = app.getSharedPreferences("sg_user_info", 0);
        assertEquals(SGRealNameBean.getMid(), userInfo.getString("visitor_mid", null));
        assertEquals("L" + SGRealNameBean.getMid(), userInfo.getString("visitor_loginid", null));
        assertFalse(SGRealNameBean.getMid().isEmpty());

        JSONObject start = taEvents("sdk_android_start").get(0);
        assertEquals(APPKEY, start.getString("appkey"));
        assertEquals(CHANNEL, start.getString("channel"));
        assertEquals(DeviceUtils.getDeviceId(game), start.getString("device_id"));
        JSONObject user = taUser();
        assertEquals(1, user.getInt("total_start"));
        assertEquals("1.0.0", user.getString("appver_current"));
        assertTrue(user.has("uuid_sdk"));
    }
}
