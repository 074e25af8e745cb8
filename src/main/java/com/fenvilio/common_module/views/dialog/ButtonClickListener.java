/*
 * Button click handler that calls the dialog's onConfirm when a listener is set, then dismisses
 * the dialog whether or not a listener was set.
 */
package com.fenvilio.common_module.views.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ScanResultDialog dialog;

    ButtonClickListener(ScanResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
    }
}
