/*
 * Receives the home feed response for HomeFragment and writes it straight into the fragment's
 * package-visible refreshLayout and adapter, so the fragment must have built both before the
 * request can answer.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;

/**
 * Puts the home feed (banners, menus, activity rows, study URL) into HomeFragment's adapter. Both
 * outcomes finish the refresh.
 */
class ActiveCallback extends SilentObserver<NewActiveResultEntity> {

    final HomeFragment fragment;

    ActiveCallback(HomeFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(NewActiveResultEntity response)
    {
        super.onNext(response);
        fragment.refreshLayout.finishRefresh();
        fragment.adapter.setStudyUrl(response.mStudyUrl);
        fragment.adapter.setBannerList(response.mBannerList);
        fragment.adapter.setMenuList(response.mMenuList);
        fragment.adapter.setActivityList(response.mItemList);
    }

    @Override
    public void onError(Throwable e)
    {
        // No adapter setter runs here, so the rows from the last successful load stay on screen
        // after a failed refresh.
        fragment.refreshLayout.finishRefresh();
    }
}
