/*
 * Keeps at most one pending FinishRunnable on a handler of the creating thread's looper: the
 * constructor arms it, each onActivity pushes it back and shutdown cancels it.
 */
package com.fenvilio.jkwwt.scan.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scanner after five minutes without a decode.
 */
public final class InactivityTimer {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler();
    private final FinishRunnable finishRunnable;

    public InactivityTimer(Activity activity) {
        finishRunnable = new FinishRunnable(activity);
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps a single pending finish, so the delay counts from the latest call.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishRunnable);
    }
}
