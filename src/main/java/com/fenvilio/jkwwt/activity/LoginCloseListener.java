/*
 * Closes the login screen when its close view is clicked, by finishing the activity it was built
 * with.
 */
package com.fenvilio.jkwwt.activity;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
