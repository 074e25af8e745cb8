/*
 * Accepts a string value through a web view ValueCallback and takes no action on it.
 */
package com.fenvilio.jkwwt.activity;

import android.webkit.ValueCallback;

class VideoValueCallback implements ValueCallback<String> {
    final OnLineVideoActivity activity;

    VideoValueCallback(OnLineVideoActivity activity) {
        this.activity = activity;
    }

    public void onReceiveValue(String value) {
    }
}
