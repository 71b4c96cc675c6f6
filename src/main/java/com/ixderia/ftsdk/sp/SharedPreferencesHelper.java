/*
 * Writes single values into one private SharedPreferences file, chosen by name when the helper is
 * constructed. The typed putter is picked from the value's runtime class.
 */
package com.ixderia.ftsdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型写入一个SharedPreferences文件
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Boolean, Integer, Long and Float keep their types. Anything else, including Double and
        // null, is stored as String.valueOf, so 2.5d becomes "2.5" and null becomes "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
