/*
 * Clears ShareDialog's static dialog reference when that dialog is dismissed, so later checks see
 * null.
 */
package com.fenvilio.jkwwt.view;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ShareDialog.dialog = null;
    }
}
