// Stand-in for the cloud push SDK (not served): the settings of one custom notification style.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private boolean buildWhenAppInForeground = true;

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
        this.buildWhenAppInForeground = buildWhenAppInForeground;
    }
}
