/*
 * Closes the share dialog held in ShareDialog's static field when clicked.
 */
package com.fenvilio.jkwwt.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ShareDialog.dialog.dismiss();
    }
}
