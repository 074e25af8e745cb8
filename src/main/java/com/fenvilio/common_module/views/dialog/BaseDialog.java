package com.fenvilio.common_module.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a plain dialog with the theme its subclass names.
 */
public class BaseDialog extends Dialog {

    /**
     * theme is a style resource id passed straight to Dialog.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
