/*
 * Runnable that finishes the given activity when run; InactivityTimer posts it on a delay.
 */
package com.fenvilio.jkwwt.scan.decoding;

import android.app.Activity;

/**
 * Closes the idle scanner.
 */
final class FinishRunnable implements Runnable {
    final Activity activity;

    FinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
