package com.fenvilio.jkwwt.activity;

import android.app.Activity;
import android.content.Context;

import com.fenvilio.common_module.retrofit.CustomResponseException;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.util.ErrorToast;

/**
 * Closes the profile editor (UpdateNickNameActivity, and through its subclasses the sex and header
 * editors) once the change is saved; a server error shows its message.
 */
class NickNameUpdateObserver extends SilentObserver<UserInfoResultEntity> {
    /**
     * Typed as plain Activity so the sex and header editors can share this observer.
     */
    final Activity activity;

    NickNameUpdateObserver(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(UserInfoResultEntity entity) {
        super.onNext(entity);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // Only CustomResponseException messages are shown; any other error passes silently and the
        // editor stays open.
        if (e instanceof CustomResponseException) {
            ErrorToast.showToast(((CustomResponseException) e).getErrorMsg());
        }
    }
}
