/*
 * Closes the QR code scan screen when its close view is clicked.
 */
package com.fenvilio.jkwwt.activity;

import android.view.View;

class ScanCloseListener implements View.OnClickListener {
    final QRCodeScanActivity activity;

    ScanCloseListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
