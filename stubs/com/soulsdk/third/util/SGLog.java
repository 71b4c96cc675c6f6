// Replacement for the base SDK's logger (not served by any registry): writes to android.util.Log.
package com.soulsdk.third.util;

import android.util.Log;

public class SGLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
