/*
 * Logs each forwarded permission result as one debug line through a single shared instance;
 * nothing is kept or passed on.
 */
package com.ixderia.ftsdk.utils;

import android.content.pm.PackageManager;

import com.soul.sdk.utils.SGDebug;

/**
 * 接收游戏Activity转交的权限申请结果
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stopping at the shorter array avoids an index error; request 7 with CAMERA granted logs
        // "request 7: android.permission.CAMERA granted".
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            SGDebug.d("PermissionHelper", "request " + requestCode + ": " + permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
