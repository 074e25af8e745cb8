/*
 * Receives a list of activity results from a network request for an ActivityUploadImages screen.
 * On success it stores the list, selects the first item and redraws the views. On error it only
 * dismisses the loading indicator.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.ActivityResultEntity;

import java.util.List;

class ActivityListObserver extends SilentObserver<List<ActivityResultEntity>> {
    final ActivityUploadImages activity;

    ActivityListObserver(ActivityUploadImages activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(List<ActivityResultEntity> objects) {
        super.onNext(objects);
        activity.resultList = objects;

        activity.selectItem(0);
        activity.refreshViews();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissLoading();
    }
}
