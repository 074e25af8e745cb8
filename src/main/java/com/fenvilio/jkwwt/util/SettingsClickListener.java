/*
 * Dialog button handler that opens this app's system settings page through
 * ErrorToast.openAppSettings, using the context given at construction.
 */
package com.fenvilio.jkwwt.util;

import android.content.Context;
import android.content.DialogInterface;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ErrorToast.openAppSettings(context);
    }
}
