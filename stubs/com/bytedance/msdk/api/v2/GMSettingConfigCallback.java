// Stand-in for the ad SDK (not served by any registry): called once the SDK configuration has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
