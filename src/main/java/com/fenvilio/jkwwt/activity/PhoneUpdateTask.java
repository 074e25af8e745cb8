package com.fenvilio.jkwwt.activity;

/**
 * Starts UpdatePhoneActivity's countdown after the send click has been handled.
 */
class PhoneUpdateTask implements Runnable {
    final UpdatePhoneActivity activity;

    PhoneUpdateTask(UpdatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCountDown();
    }
}
