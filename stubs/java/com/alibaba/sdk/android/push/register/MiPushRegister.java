// Stand-in for the cloud push SDK (not served): the vendor channel of Xiaomi devices, which is
// used only on such a device and with an app id and key.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class MiPushRegister {
    public static boolean register(Context context, String appId, String appKey) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }
}
