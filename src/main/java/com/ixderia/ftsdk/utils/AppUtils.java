/*
 * Small static helpers: a one-second click guard and a formatted clock string.
 */
package com.ixderia.ftsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by all callers, so a click anywhere blocks clicks everywhere for the next second. For
     * example, a click at 5000 ms passes and is recorded. One at 5600 returns false and is not
     * recorded. One at 6000 passes, because 1000 is not below 1000.
     */
    private static long lastClickTime;

    /**
     * 防止连续点击：true 可以继续，false 表示距上次点击不到1秒
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (lastClickTime != 0 && curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        // Formats the time in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
