package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;

/**
 * Closes the upload dialog once the image submit succeeds.
 */
class ImageSelectObserver extends SilentObserver<Object> {
    final SelectImageActivity activity;

    ImageSelectObserver(SelectImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
    }

    public void onNext(Object result) {
        super.onNext(result);
        if (this.activity.folderDialog != null) {
            this.activity.folderDialog.completeProgress();
        }

    }
}
