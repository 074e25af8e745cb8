// Stand-in for the cloud push SDK (not served): the push service of this device. It registers
// the device once initialized and keeps the account bound to it; no messages arrive.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private Context context;
    private String deviceId;
    private String account;

    /** Called by PushServiceFactory.init. */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(Context context, CommonCallback callback) {
        if (this.context == null) {
            callback.onFailed("not_initialized", "PushServiceFactory.init was not called");
            return;
        }
        if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess(deviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (deviceId == null) {
            callback.onFailed("not_registered", "the device is not registered");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess(null);
    }

    /** The account bound now, null when none. */
    public String getAccount() {
        return account;
    }
}
