/*
 * Subscribes a BaseActivity to Placeholder events on the app's event bus, so each such event makes
 * the activity call onViewsReady.
 */
package com.fenvilio.jkwwt.activity;

import app.bus.Subscriber;
import app.bus.model.Placeholder;

class RefreshEventListener implements Subscriber<Placeholder> {
    final BaseActivity activity;

    RefreshEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Placeholder placeholder) {
        activity.onViewsReady();
    }

    @Override
    public Class<Placeholder> getType() {
        return Placeholder.class;
    }
}
