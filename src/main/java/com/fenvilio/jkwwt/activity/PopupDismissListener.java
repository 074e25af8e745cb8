/*
 * Sets the image selection screen's window alpha to 1.0 whenever the folder popup is dismissed.
 */
package com.fenvilio.jkwwt.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SelectImageActivity activity;

    PopupDismissListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.setWindowAlpha(1.0F);
    }
}
