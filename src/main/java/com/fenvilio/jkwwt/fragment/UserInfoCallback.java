package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;

import app.util.UserHolder;
import app.util.UserPrefs;

/**
 * Stores the user info, the first role's role, join status and activity id and the union user id,
 * hands the role to the adapter, then loads the unread count. A failed call asks for a new login.
 */
class UserInfoCallback extends SilentObserver<UserInfoResultEntity> {

    final HomeFragment fragment;

    UserInfoCallback(HomeFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(UserInfoResultEntity response)
    {
        super.onNext(response);
        UserHolder.setUserInfo(response);
        // Without a usable first role, the adapter gets "" but the stored role, join status and
        // activity id keep their old values.
        String role = "";
        // Guards a null list, an empty list and a null first entry; only the first role is used.
        if (response.mRole != null && response.mRole.size() > 0 && response.mRole.get(0) != null)
        {
            UserInfoResultEntity.RoleEntity roleEntity = response.mRole.get(0);
            role = roleEntity.mRole;
            UserPrefs.setUserRole(role);
            UserPrefs.setJoinStatus(roleEntity.mJoinStatus);
            UserPrefs.setUserRoleActivityId(roleEntity.mActivityId);
        }
        UserPrefs.setUnionUserId(response.mUnionUserId);
        fragment.adapter.setUserType(role);
        // The unread count loads only after a successful user info call.
        fragment.loadUnreadCount();
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.showLoginError();
    }
}
