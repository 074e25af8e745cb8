package com.fenvilio.jkwwt.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Positive-button handler that opens this app's system settings page for the stored context.
 */
final class SettingsClickListener implements android.content.DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(Context paramContext) {
        context = paramContext;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ErrorToast.openAppSettings(context);
    }
}
