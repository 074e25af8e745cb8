package com.fenvilio.jkwwt.activity;

/**
 * Starts UpdatePhoneActivity's countdown after the send click has been handled.
 */
class CountDownStartTask implements Runnable {
    /**
     * Held strongly, so a pending post keeps the activity alive until it runs.
     */
    final UpdatePhoneActivity activity;

    CountDownStartTask(UpdatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCountDown();
    }
}
