package com.fenvilio.jkwwt.activity;

import android.content.Context;

/**
 * Closes UpdateUserSexActivity once the sex is saved; a server error shows its message.
 */
class SexUpdateObserver extends NickNameUpdateObserver {

    SexUpdateObserver(UpdateUserSexActivity activity, Context context) {
        // Only narrows the activity type; the behaviour is NickNameUpdateObserver's.
        super(activity, context);
    }
}
