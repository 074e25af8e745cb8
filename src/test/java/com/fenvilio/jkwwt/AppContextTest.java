/*
 * Checks that the application Robolectric creates is an AppContext that also serves as App's
 * instance and context. It also checks that startup set up push, both account binding and the
 * notification channel, and that UserPrefs writes land in that application's preferences.
 */
package com.fenvilio.jkwwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.App;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void appStartSharesTheApplicationAndStartsPush() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getInstance());
        assertSame(app, App.getInstance());
        assertSame(app, App.getContext());

        // initPush registered this device, so an account can be bound and unbound.
        AppContext.bindAccount("13800000001");
        assertEquals("13800000001", PushServiceFactory.getCloudPushService().getAccount());
        AppContext.unbindAccount();
        assertEquals(null, PushServiceFactory.getCloudPushService().getAccount());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel id jkwwt must already exist, so the application created it during startup; no
        // test step creates it.
        assertNotNull(manager.getNotificationChannel("jkwwt"));

        // UserPrefs reads the preferences of that application through App.
        UserPrefs.setUserToken("\"abc\"");
        // The token is passed wrapped in double quotes and stored bare as abc under usertoken in
        // the user file, so setUserToken removes the surrounding quotes.
        assertEquals("abc", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("usertoken", null));
    }
}
