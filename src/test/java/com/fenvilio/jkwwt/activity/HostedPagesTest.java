/*
 * Drives two screens that host other content. VerifyPageActivity's WebView loads the phone
 * verification page with the stored token, and its back button steps back through web history
 * before closing. MineActivity embeds the user center fragment.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.fragment.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class HostedPagesTest {

    @Test
    public void verifyPageLoadsWithTheTokenAndItsBackGoesBackFirst() {
        UserPrefs.setUserToken("tk");
        VerifyPageActivity activity = Robolectric.buildActivity(VerifyPageActivity.class, new Intent()).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("https://mobile.portal.example/UserPhoneAuthentication.html?token=tk", web.getLastLoadedUrl());
        // Two history entries give the page one step to go back, so the first back click calls
        // goBack and keeps the activity open; the second finds no earlier entry and finishes it.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("https://mobile.portal.example/code.html");
        activity.findViewById(R.id.titlebar_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.titlebar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mineScreenHostsTheUserCenter() {
        TestSupport.login();
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mine_fragment);
        assertTrue(fragment instanceof UserCenterFragment);
        // Resumed, not just attached, shows the fragment followed the activity through setup.
        assertTrue(fragment.isResumed());
        assertEquals("个人中心", ((TextView) activity.findViewById(R.id.titlebar_name)).getText().toString());
    }
}
