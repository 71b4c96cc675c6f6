// Replacement for the base SDK's production URL table (not served by any registry): each SGURLKey's
// path under the SDK server's base URL, read from the system property sgsdk.server.url.
package com.soulsdk.third.util;

import java.util.HashMap;
import java.util.Map;

public class SGPRDURLManager {
    private static final Map<String, String> PATHS = new HashMap<String, String>();

    static {
        PATHS.put("STRING_INIT_URL", "/sdk/init");
        PATHS.put("ANDROID_OAID_CERT", "/sdk/oaid_cert");
        PATHS.put("REAL_NAME_AUTH_URL", "/user/realname");
        PATHS.put("REAL_NAME_USER_STATUS_URL", "/user/realname_status");
        PATHS.put("USER_GET_INDULGE_TIME_URL", "/user/indulge_time");
        PATHS.put("CHECK_INDULGE_INFO", "/user/check_indulge");
        PATHS.put("USER_GET_WX_LOGIN_URL", "/user/wx_login");
        PATHS.put("GAME_DATA_UP", "/game/data");
        PATHS.put("WXPAY_SERVICE", "/pay/wxpay");
        PATHS.put("ALIPAY_SERVICE", "/pay/alipay");
        PATHS.put("WEIXI_H5_PAY_URL", "/pay/wx_h5");
        PATHS.put("WEIXI_H5_PAY_STUTAS", "/pay/wx_h5_status");
        PATHS.put("Ali_H5_PAY_URL", "/pay/ali_h5");
        PATHS.put("Ali_H5_PAY_STUTAS", "/pay/ali_h5_status");
    }

    public static String getURL(String key) {
        String path = PATHS.get(key);
        return path == null ? null : System.getProperty("sgsdk.server.url", "") + path;
    }
}
