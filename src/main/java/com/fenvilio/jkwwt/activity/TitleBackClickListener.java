package com.fenvilio.jkwwt.activity;

import android.view.View;

/**
 * Goes back inside the page while it can, else closes the screen.
 */
class TitleBackClickListener implements View.OnClickListener {
    final VerifyPageActivity activity;

    TitleBackClickListener(VerifyPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Back walks the web history first, so the screen closes only from the first page.
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
