/*
 * Passes a non-null player info response to the online video screen for display.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.PlayerInfoResultEntity;

class PlayerInfoObserver extends SilentObserver<PlayerInfoResultEntity> {
    final OnLineVideoActivity activity;

    PlayerInfoObserver(OnLineVideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onNext(PlayerInfoResultEntity entity) {
        super.onNext(entity);
        if (entity != null) {
            this.activity.showPlayerInfo(entity);
        }

    }

    /**
     * Errors are ignored, so the screen keeps whatever player info it already shows.
     */
    public void onError(Throwable throwable) {
    }
}
