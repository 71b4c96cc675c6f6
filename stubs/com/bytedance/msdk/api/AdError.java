// Stand-in for the ad SDK (not served by any registry): error code and message passed to fail callbacks.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
