/*
 * Reads and writes single values in private SharedPreferences files; the named-file methods take
 * the caller's context, while getBoolean and putBoolean use DEFAULT_FILE and get their context
 * from SGAppUtils.getAppContext.
 */
package com.ixderia.ftsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixderia.ftsdk.constant.SGAppUtils;

public class SharedPrefUtil {
    // getBoolean/putBoolean 不带文件名时用的文件
    private static final String DEFAULT_FILE = "sg_sdk_config";

    public static void editString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after already sees the value.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void editBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(SGAppUtils.getAppContext(), DEFAULT_FILE).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        editBoolean(SGAppUtils.getAppContext(), DEFAULT_FILE, key, value);
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
