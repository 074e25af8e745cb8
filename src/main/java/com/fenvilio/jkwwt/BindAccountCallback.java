/*
 * Callback that bindAccount hands to the push service to receive the outcome of binding an
 * account.
 */
package com.fenvilio.jkwwt;

import com.alibaba.sdk.android.push.CommonCallback;

final class BindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailed(String s, String s1) {

    }
}
