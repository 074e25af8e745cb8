/*
 * Observer whose every callback is empty, so subscribing it runs a request and discards its
 * result, errors included.
 */
package com.fenvilio.common_module.retrofit;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SilentObserver<T> implements Observer<T> {

    private Context context;
    private boolean enabled = true;

    public SilentObserver(Context context) {
        this.context = context;
    }

    @Override public void onSubscribe(Disposable disposable) {
    }

    @Override public void onNext(T response) {

    }

    @Override public void onError(Throwable e) {
    }

    @Override public void onComplete() {}
}
