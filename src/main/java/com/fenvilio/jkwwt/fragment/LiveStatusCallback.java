/*
 * Only onNext is overridden here, so a failed live status request leaves the adapter's last status
 * in place.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.LiveStatusResultEntity;

/**
 * Puts the live status into HomeFragment's adapter. showVideo is only stored.
 */
class LiveStatusCallback extends SilentObserver<LiveStatusResultEntity> {

    final HomeFragment fragment;
    final boolean showVideo;

    LiveStatusCallback(HomeFragment fragment, Context context, boolean showVideo)
    {
        super(context);
        this.fragment = fragment;
        this.showVideo = showVideo;
    }

    @Override
    public void onNext(LiveStatusResultEntity response)
    {
        super.onNext(response);
        // The value goes to the adapter as received; how it is shown is decided by setLiveStatus.
        fragment.adapter.setLiveStatus(response.mLiveStatus);
    }
}
