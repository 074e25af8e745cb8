/*
 * Receives string results of WebView JavaScript evaluation for the WebActivity instance it holds.
 */
package com.fenvilio.jkwwt.activity;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback<String> {
    final WebActivity activity;

    JsValueCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {

    }
}
