/*
 * Sends the scan screen's capture handler a message whose what is R.id.restart_preview; does
 * nothing while that handler is null.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Message;

import com.fenvilio.jkwwt.R;

class ScanRestartRunnable implements Runnable {
    final QRCodeScanActivity activity;

    ScanRestartRunnable(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.captureHandler != null) {
            Message message = this.activity.captureHandler.obtainMessage(R.id.restart_preview);
            this.activity.captureHandler.sendMessage(message);
        }

    }
}
