/*
 * Checks the launcher screen's countdown, which finishes the screen between 1000 and 1500 ms after
 * setup. It opens LoginActivity as a login page when the stored token is empty and HomeActivity
 * when one is stored. Nothing opens once the user has left during the countdown.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /**
     * Shared by both token cases; it asserts the 1000 ms and 1500 ms bounds each time and returns
     * the intent the screen started.
     */
    private Intent afterCountdown(String token) {
        UserPrefs.setUserToken(token);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheLoginPageWithoutATokenAndHomeWithOne() {
        Intent next = afterCountdown("");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login_page", false));
        assertEquals("", next.getStringExtra("url"));
        assertEquals(HomeActivity.class.getName(), afterCountdown("stored-token").getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownOpensNothing() {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        controller.get().onBackPressed();
        // Back press and full teardown happen before the countdown ends; the 1500 ms idle then
        // covers the whole countdown, so a null next intent shows the pending start was dropped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
