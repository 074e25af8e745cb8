/*
 * Decides from the string value of a bus event whether a BaseActivity closes or opens the login
 * page. An empty value always finishes the activity. A home activity reacts only to "login", by
 * opening a WebActivity on the login page and then finishing. Any other activity finishes on
 * "webview" or "login".
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.App;
import app.bus.Subscriber;
import app.bus.model.Payload;

class NavigationEventListener implements Subscriber<Payload> {
    final BaseActivity activity;

    NavigationEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Payload payload) {
        String type = payload.getValue();
        Intent intent;
        Log.i("devlog", "type " + type + ",isHome " + activity.isHome + ", " + activity.activityContext);
        if (TextUtils.isEmpty(type)) {
            activity.finish();
        } else {
            if (activity.isHome) {
                if ("login".equals(type)) {
                    intent = new Intent(App.getContext(), WebActivity.class);
                    intent.putExtra("login_page", true);
                    // WebActivity.loadFromIntent checks for the url value "login_page" and unbinds
                    // the account and clears saved user data before loading it.
                    intent.putExtra("url", "login_page");
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                if ("webview".equals(type) || "login".equals(type)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public Class<Payload> getType() {
        return Payload.class;
    }
}
