/*
 * Opens the QR code scan screen when the right image view that BaseActivity wires in onCreate is
 * clicked.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ScanClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, QRCodeScanActivity.class);
        this.activity.startActivity(intent);
    }
}
