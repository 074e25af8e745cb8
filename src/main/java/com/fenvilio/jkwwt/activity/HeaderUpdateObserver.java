package com.fenvilio.jkwwt.activity;

import android.content.Context;

/**
 * Closes UpdateUserHeaderActivity once the new icon is saved; a server error shows its message.
 */
class HeaderUpdateObserver extends NickNameUpdateObserver {

    HeaderUpdateObserver(UpdateUserHeaderActivity activity, Context context) {
        // All behaviour comes from NickNameUpdateObserver; this only narrows the activity type.
        super(activity, context);
    }
}
