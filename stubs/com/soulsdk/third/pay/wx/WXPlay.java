// Replacement for the base SDK's WeChat pay helper (not served by any registry): its msgApi is the
// real WeChat SDK's IWXAPI that SGSDKManager.init registered for the app.
package com.soulsdk.third.pay.wx;

import android.app.Activity;

import com.ixderia.ftsdk.constant.ApiConstant;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPlay {
    public IWXAPI msgApi;

    public WXPlay(Activity activity) {
        msgApi = ApiConstant.wxApi;
    }
}
