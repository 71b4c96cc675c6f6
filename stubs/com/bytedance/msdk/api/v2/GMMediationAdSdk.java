// Stand-in for the ad SDK (not served by any registry): config state and the permission request (a no-op).
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    // 配置在注册的回调被调用时才算加载完成
    private static volatile boolean sConfigLoaded;

    public static void requestPermissionIfNecessary(Context context) {
        // 不需要设备的权限，只打日志
        Log.d(TAG, "requestPermissionIfNecessary: nothing to request");
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    /**
     * The config "arrives" on the main looper: it is marked loaded, then the callback is called.
     */
    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sConfigLoaded = true;
            callback.configLoad();
        });
    }
}
