/*
 * Forwards a click on the title bar back view to the activity's onBackPressed, so the back arrow
 * and system back behave alike.
 */
package com.fenvilio.jkwwt.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
