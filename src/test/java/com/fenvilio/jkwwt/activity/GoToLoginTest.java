package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class GoToLoginTest {

    @Test
    public void logoutUnbindsPushClearsPrefsAndOpensLoginPage() {
        TestSupport.login();
        AppContext.bindAccount2("13800000001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.login_out).performClick();

        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        assertEquals("", UserPrefs.getUserToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login_page", false));
    }
}
