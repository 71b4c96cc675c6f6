/*
 * Static reads of host-app and device information, where most lookups report failure or a missing
 * value as an empty string. The appkey and channel both go through getMetaData, which reads the
 * manifest meta-data again on each call. getDeviceId creates a random id once and keeps it in
 * SharedPreferences. getUUID returns a new id on every call.
 */
package com.ixderia.ftsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备和宿主应用的信息。appkey和渠道读自宿主应用manifest的meta-data IXDERIA_APPKEY、IXDERIA_CHANNEL；
 * 设备不给的IMEI、OAID、MAC为空串。
 */
public class DeviceUtils {
    /**
     * The fixed value getSdkVersion reports, independent of the host app's versionName.
     */
    private static final String SDK_VERSION = "1.0.0";
    private static final String META_APPKEY = "IXDERIA_APPKEY";
    private static final String META_CHANNEL = "IXDERIA_CHANNEL";

    public static String getAppKey(Context context) {
        return getMetaData(context, META_APPKEY);
    }

    public static String getIxderiaChannel(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    private static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data. Values that are not
            // strings go through String.valueOf, so an integer 12345 becomes "12345".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 首次生成后存在sg_device里，之后每次调用、每次启动都相同
     */
    public static synchronized String getDeviceId(Context context) {
        // The method is synchronized on the class, so two concurrent first calls cannot each
        // create and store a different id.
        SharedPreferences sp = context.getSharedPreferences("sg_device", Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        if (deviceId == null) {
            // A UUID with its hyphens removed, which is 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // apply puts the value into the in-memory preferences at once, so the next call
            // returns it even before the disk write finishes.
            sp.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null id both give "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Android 10起普通应用读不到IMEI
            return "";
        }
    }

    /**
     * OAID要移动安全联盟的SDK才能取到，没有接入时为空串
     */
    public static String getOAID(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 is read; without it the method returns "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits joined by colons, so bytes 0x0A
                    // and 0xFF give "0A:FF". A negative byte prints in its unsigned form.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUUID() {
        // A new random UUID with hyphens on every call, unlike getDeviceId, which stays the same
        // and has no hyphens.
        return UUID.randomUUID().toString();
    }

    public static String getVersionName(Context context) {
        try {
            // A null versionName is returned as "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 第一个非回环的IPv4地址，没有时为空串
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address means IPv4. The first match in the order NetworkInterface
                    // lists them wins, which need not be the Wi-Fi interface.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOSType() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
