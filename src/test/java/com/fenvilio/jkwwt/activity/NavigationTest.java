/*
 * Checks how screens close each other: the back-home button, a 401 on HomeActivity's startup
 * request, Payload values posted on EventBus, and the settings logout. A webview payload closes
 * only screens not flagged as home, and a login payload also sends the home screen to login. A
 * screen sent to login starts WebActivity with url login_page and finishes.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.bus.EventBus;
import app.bus.model.Payload;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static WebActivity page() {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "news.html")).setup().get();
    }

    /**
     * Idle after posting so whatever the post queued on the main looper runs before the caller
     * asserts.
     */
    private static void post(String value) {
        Payload payload = new Payload();
        payload.setValue(value);
        EventBus.post(payload);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensLoginPage(BaseActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login_page", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backHomeClosesTheOtherScreensAndA401LogsTheHomeOut() {
        TestSupport.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        WebActivity page = page();
        page.findViewById(R.id.back_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(home.isFinishing());

        // The backend rejects this token, so HomeActivity's request gets a 401 off the main
        // thread, and the test polls until the screen finishes.
        UserPrefs.setUserToken("expired-token");
        HomeActivity expired = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TestSupport.await(expired::isFinishing);
        assertOpensLoginPage(expired);
    }

    @Test
    public void listenerClosesNonHomeScreensAndSendsHomeToLoginOnlyOnLogin() {
        WebActivity other = page();
        WebActivity home = page();
        // isHome is a plain field; setting it marks this page as the home screen that the payload
        // handling treats differently.
        home.isHome = true;
        // The value webview closes every screen not flagged home; the home page stays.
        post("webview");
        assertTrue(other.isFinishing());
        assertFalse(home.isFinishing());

        WebActivity other2 = page();
        // The value login closes the others too, and the home screen also opens the login page and
        // finishes.
        post("login");
        assertTrue(other2.isFinishing());
        assertOpensLoginPage(home);

        WebActivity last = page();
        // A null value still closes non-home screens.
        post(null);
        assertTrue(last.isFinishing());
    }

    @Test
    public void settingsLogoutClearsTheUserAndClosesTheOtherScreens() {
        TestSupport.login();
        AppContext.bindAccount(ApiStandIn.TOKEN);
        WebActivity page = page();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();

        // Logout clears the token to an empty string and unbinds the push account bound above. It
        // opens WebActivity with an empty url and finishes both screens.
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
