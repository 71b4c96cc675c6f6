// Stand-in for the Umeng SDK (not served by any registry; its analytics service is not rebuilt):
// remembers the privacy policy grant and, only after a grant, the init, in the SharedPreferences
// file "umeng_standin".
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        store(context).edit().putBoolean("policy_granted", granted).apply();
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        SharedPreferences store = store(context);
        if (store.getBoolean("policy_granted", false)) {
            store.edit().putString("appkey", appkey).putString("channel", channel).putBoolean("inited", true).apply();
        }
    }
}
