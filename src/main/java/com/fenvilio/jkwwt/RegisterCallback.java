/*
 * Receives the outcome of the push service registration started in initPush, and holds the
 * AppContext that created it.
 */
package com.fenvilio.jkwwt;

import com.alibaba.sdk.android.push.CommonCallback;

class RegisterCallback implements CommonCallback {
    final AppContext app;

    RegisterCallback(AppContext app) {
        this.app = app;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailed(String s, String s1) {

    }
}
