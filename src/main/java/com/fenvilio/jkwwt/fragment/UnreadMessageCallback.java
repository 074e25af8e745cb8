package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UnreadMessageResultEntity;

/**
 * Shows the unread dot on the home menu while the unread total is above zero.
 */
class UnreadMessageCallback extends SilentObserver<UnreadMessageResultEntity> {

    final HomeFragment fragment;

    UnreadMessageCallback(HomeFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(UnreadMessageResultEntity response)
    {
        super.onNext(response);
        // Zero or below hides the dot. With no onError, a failed call keeps the last state.
        fragment.adapter.setUnreadVisible(response.mTotal > 0);
    }
}
