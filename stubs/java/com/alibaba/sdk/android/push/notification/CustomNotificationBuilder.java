// Stand-in for the cloud push SDK (not served): keeps the custom notification styles by id.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder instance = new CustomNotificationBuilder();
    private final Map<Integer, BasicCustomPushNotification> notifications = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return instance;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        if (notification == null) return false;
        notifications.put(id, notification);
        return true;
    }
}
