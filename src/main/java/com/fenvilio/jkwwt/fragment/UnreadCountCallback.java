/*
 * Observer for the unread message total on the user center page, writing straight into the
 * fragment's unreadCountView.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;
import android.view.View;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UnreadMessageResultEntity;

/**
 * Shows the unread count on UserCenterFragment's badge, hidden when there is none.
 */
class UnreadCountCallback extends SilentObserver<UnreadMessageResultEntity> {

    final UserCenterFragment fragment;

    UnreadCountCallback(UserCenterFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(UnreadMessageResultEntity entity)
    {
        super.onNext(entity);
        // Text and visibility share the mTotal > 0 test: 3 shows "3", while 0 or a negative total
        // clears the text and hides the badge with GONE, so it takes no space.
        fragment.unreadCountView.setText(entity.mTotal > 0 ? String.valueOf(entity.mTotal) : "");
        fragment.unreadCountView.setVisibility(entity.mTotal > 0 ? View.VISIBLE : View.GONE);
    }
}
