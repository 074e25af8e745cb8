/*
 * Opens LoginActivity as a login page with an empty url, which loads the portal root. It checks
 * what the page's android JavaScript interface does on login and what the back button does.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.WebPageInterface;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserHolder;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The login_page flag and empty url match the extras LogoActivity sends when the stored token
     * is empty.
     */
    private LoginActivity start() {
        Intent intent = new Intent().putExtra("login_page", true).putExtra("url", "");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoginKeepsTheTokenBindsPushAndOpensHome() {
        // Clear the held token first so the later check proves that login set it.
        UserHolder.setToken(null);
        LoginActivity activity = start();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals("https://mobile.portal.example/", shadowOf(web).getLastLoadedUrl());

        ((WebPageInterface) shadowOf(web).getJavascriptInterface("android")).login(ApiStandIn.TOKEN);
        // The login call goes through the object the WebView exposes as android, as page script
        // would, with the token ApiStandIn accepts. Idling then lets any work it queued on the
        // main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiStandIn.TOKEN, UserPrefs.getUserToken());
        assertEquals(ApiStandIn.TOKEN, UserHolder.getToken());
        assertEquals(ApiStandIn.TOKEN, PushServiceFactory.getCloudPushService().getAccount());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeViewClosesTheLoginPage() {
        LoginActivity activity = start();
        activity.findViewById(R.id.titlebar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
