package com.fenvilio.jkwwt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvilio.standin.ApiStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.UserHolder;
import app.util.UserPrefs;

/**
 * Shared test steps: sign in against the backend stand-in, and wait for answers that reach the
 * paused main looper from worker threads.
 */
public final class TestSupport {

    /**
     * Starts the backend stand-in (before anything loads RetrofitClient), restores its seed data
     * and stores ApiStandIn.TOKEN as the signed-in user's token in UserPrefs and UserHolder.
     */
    public static void login() {
        // Order matters: the server must be running before reset restores the seed data and before
        // any client reads its address.
        ApiStandIn.start();
        ApiStandIn.reset();
        UserPrefs.setUserToken(ApiStandIn.TOKEN);
        UserHolder.setToken(ApiStandIn.TOKEN);
    }

    /**
     * Runs the main looper in step with real time (delayed messages fire after their delay) until
     * the condition holds; fails the test after 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline uses the wall clock because idleFor only moves the looper's simulated
        // clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round moves looper time 10 ms and sleeps 10 ms of real time, so delays posted
            // by the app and answers from worker threads advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
