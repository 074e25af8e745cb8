package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void settingsLogoutClearsTheUserAndClosesTheOtherScreens() {
        TestSupport.login();
        AppContext.bindAccount2(ApiStandIn.TOKEN);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "news.html")).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();

        settings.findViewById(R.id.login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserPrefs.getUserToken());
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("url"));
        assertTrue(page.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
