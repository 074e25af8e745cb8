// Stand-in for the cloud push SDK (not served): hands out the one push service of the process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService();

    public static void init(Context context) {
        service.setContext(context);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
