/*
 * Sets up the application process. It keeps a static instance, runs App.init and registers the
 * vendor push channels. It then initializes the cloud push service with a notification style and,
 * on Android O and later, a high-importance notification channel. bindAccount and unbindAccount
 * act on the same cloud push service that initPush initializes.
 */
package com.fenvilio.jkwwt;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;

import app.App;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    public static void bindAccount(String account) {
        PushServiceFactory.getCloudPushService().bindAccount(account, new BindAccountCallback());
    }

    public static void unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new UnbindAccountCallback());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so the rest of startup can load classes
        // from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before App.init, so getInstance already returns this object during
        // that call and everything after it.
        instance = this;


        App.init(instance);

        /**
         * 小米推送初始化,需要传入小米分配的 APP ID  和  APP KEY
         */
        MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        /**
         * 华为推送初始化
         */
        HuaWeiRegister.register(this);
        initPush();
    }

    private void initPush() {
        // The factory is initialized before the service is fetched and registered, and
        // RegisterCallback receives the registration outcome.
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        pushService.register(this, new RegisterCallback(this));

        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setBuildWhenAppInForeground(false);

        CustomNotificationBuilder builder = CustomNotificationBuilder.getInstance();
        builder.setCustomNotification(2, notification);

        // NotificationChannel exists only from API 26, so the channel with id jkwwt is created
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("jkwwt", "青教赛", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("青教赛");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // delay before the first vibration.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //创建通知渠道
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
