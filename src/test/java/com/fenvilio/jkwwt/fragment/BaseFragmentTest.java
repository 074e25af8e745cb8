package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.ProcessActivity;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void logoutClearsTheUserOpensTheLoginPageAndClosesTheScreens() {
        UserPrefs.setUserToken("tk");
        AppContext.bindAccount2("tk");
        Intent intent = new Intent().putExtra("process_url", "http://mobile.portal.example/process.html");
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        ProcessFragment fragment = (ProcessFragment) activity.getSupportFragmentManager().findFragmentById(R.id.process_fragment);

        fragment.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserPrefs.getUserToken());
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login_page", false));
        assertTrue(activity.isFinishing());
    }
}
