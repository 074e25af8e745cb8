/*
 * Observer for UserCenterFragment's user info request. On success it keeps the entity on the
 * fragment and in UserHolder, saves the union user id, fills the name and avatar, and updates the
 * role views. The history and unread requests start only after that, so they run once a user has
 * been loaded. A failure shows the fragment's login error instead.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.R;

import app.util.ImageLoader;
import app.util.UserHolder;
import app.util.UserPrefs;

/**
 * Shows the loaded user on UserCenterFragment, then loads its history and unread count.
 */
class UserCenterInfoCallback extends SilentObserver<UserInfoResultEntity> {

    final UserCenterFragment fragment;

    UserCenterInfoCallback(UserCenterFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(UserInfoResultEntity entity)
    {
        super.onNext(entity);
        fragment.userInfo = entity;
        UserHolder.setUserInfo(entity);
        UserPrefs.setUnionUserId(entity.mUnionUserId);
        fragment.userNameView.setText(entity.mNickName);
        // The avatar URL is joined only when both host and path are non-empty; otherwise the empty
        // string goes to the loader with the default image.
        String url = "";
        if (!TextUtils.isEmpty(entity.mHost) && !TextUtils.isEmpty(entity.mUserHeader))
            url = fragment.joinPath(entity.mHost, entity.mUserHeader);
        // Only the exact value "female" picks the female default; any other gender, or null, gets
        // the male one.
        int defaultResId = "female".equals(entity.mGender) ? R.drawable.default_header_female : R.drawable.default_header_male;
        ImageLoader.loadWithPlaceholder(fragment.getActivity(), url, defaultResId, fragment.userHeaderView);
        fragment.updateRoleViews();
        fragment.loadHistoryRecord();
        fragment.loadUnreadCount();
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.showLoginError();
    }
}
