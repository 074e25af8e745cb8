package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;

/**
 * Result of an AppointmentFragment request. Both paths dismiss loading. Success reloads through
 * loadPrizeList, and failure shows the empty view.
 */
class ResultObserver extends SilentObserver<Object> {

    final AppointmentFragment fragment;

    ResultObserver(AppointmentFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.dismissLoading();
        fragment.showEmptyView();
    }

    @Override
    public void onNext(Object response)
    {
        super.onNext(response);
        fragment.dismissLoading();
        fragment.loadPrizeList();
    }
}
