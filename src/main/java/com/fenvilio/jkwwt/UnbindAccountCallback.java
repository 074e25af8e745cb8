/*
 * Callback that unbindAccount hands to the push service to receive the outcome of unbinding the
 * account.
 */
package com.fenvilio.jkwwt;

import com.alibaba.sdk.android.push.CommonCallback;

final class UnbindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailed(String s, String s1) {

    }
}
