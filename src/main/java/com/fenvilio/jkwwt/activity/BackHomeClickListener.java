/*
 * Posts a bus Payload whose value is "webview" when the back-home view that BaseActivity wires in
 * onCreate is clicked.
 */
package com.fenvilio.jkwwt.activity;

import android.view.View;

import app.bus.EventBus;
import app.bus.model.Payload;

class BackHomeClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackHomeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Payload payload = new Payload();
        payload.setValue("webview");
        EventBus.post(payload);
    }
}
