// Stand-in for the cloud push SDK (not served): the vendor channel of Huawei devices, which is
// used only on such a device; elsewhere the cloud channel alone carries the pushes.
package com.alibaba.sdk.android.push.register;

import android.app.Application;
import android.os.Build;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
