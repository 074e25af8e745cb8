/*
 * Receives the user info request result and hands it to UserInfoActivity.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;

/**
 * Shows the loaded user info on UserInfoActivity.
 */
class UserInfoObserver extends SilentObserver<UserInfoResultEntity> {
    final UserInfoActivity activity;

    UserInfoObserver(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(UserInfoResultEntity entity) {
        super.onNext(entity);
        // The entity is stored before bindUserInfo runs, so the binding reads the new data.
        activity.userInfo = entity;
        activity.bindUserInfo();
    }
}
