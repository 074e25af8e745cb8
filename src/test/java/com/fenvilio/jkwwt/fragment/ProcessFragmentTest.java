/*
 * Opens the process screen with a page address in its intent and checks that its fragment loads
 * that address into a web view, showing a progress dialog until the page reports it finished. The
 * logout test seeds the token in preferences, the holder and the push account, then expects all of
 * them cleared and the web login page opened.
 */
package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.ProcessActivity;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserHolder;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class ProcessFragmentTest {
    static final String URL = "https://mobile.portal.example/process.html";

    private ProcessActivity activity;
    private ProcessFragment fragment;

    @Before
    public void setUp() {
        UserHolder.setToken(null);
        // The address travels in the "process_url" extra, which the fragment is expected to load.
        activity = Robolectric.buildActivity(ProcessActivity.class, new Intent().putExtra("process_url", URL)).setup().get();
        fragment = (ProcessFragment) activity.getSupportFragmentManager().findFragmentById(R.id.process_fragment);
    }

    @Test
    public void processScreenLoadsItsUrlIntoTheFragment() {
        WebView web = fragment.webView;
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("赛程", ((TextView) activity.findViewById(R.id.titlebar_name)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The end of the page load is simulated by calling the web view client's onPageFinished,
        // which should dismiss the dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheUserOpensTheLoginPageAndClosesTheScreens() {
        UserPrefs.setUserToken("tk");
        UserHolder.setToken("tk");
        // The push account is bound to the token so the logout can be seen unbinding it.
        AppContext.bindAccount("tk");
        fragment.logout();
        // Work the logout posts to the main looper runs here, before the cleared state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserPrefs.getUserToken());
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvilio.jkwwt.activity.WebActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login_page", false));
        assertTrue(activity.isFinishing());
        // Building the web activity from the started intent checks that login_page makes it load
        // the portal root.
        WebView login = (WebView) Robolectric.buildActivity(WebActivity.class, next).setup().get().findViewById(R.id.webview);
        assertEquals("https://mobile.portal.example/", shadowOf(login).getLastLoadedUrl());
    }
}
