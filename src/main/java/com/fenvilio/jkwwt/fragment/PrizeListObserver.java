/*
 * Receives the prize-list response for AppointmentFragment and writes straight into its
 * refreshLayout and adapter. Success and error both show the empty view and end the refresh
 * spinner. On error, a toast appears only for a CustomResponseException, using its message, and
 * any other error is silent.
 */
package com.fenvilio.jkwwt.fragment;

import android.app.Activity;
import android.content.Context;

import com.fenvilio.common_module.retrofit.CustomResponseException;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.PrizeListResultEntity;
import com.fenvilio.jkwwt.util.ErrorToast;

class PrizeListObserver extends SilentObserver<PrizeListResultEntity> {

    final AppointmentFragment fragment;

    PrizeListObserver(AppointmentFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(PrizeListResultEntity response)
    {
        // The base class handles the response first, before this fragment is touched.
        super.onNext(response);
        // showEmptyView and refreshLayout.finishRefresh() run before the activity check, so they
        // run even after the host is gone. Only the adapter update is skipped.
        fragment.showEmptyView();
        fragment.refreshLayout.finishRefresh();
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isDestroyed())
            return;
        // The list is handed over only after showEmptyView, so a non-empty response comes after
        // the empty view in call order. The true flag goes to the adapter's setData.
        fragment.adapter.setData(response.mItemList, true);
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.showEmptyView();
        fragment.refreshLayout.finishRefresh();
        if (e instanceof CustomResponseException)
        {
            ErrorToast.showToast(((CustomResponseException) e).getErrorMsg());
        }
    }
}
