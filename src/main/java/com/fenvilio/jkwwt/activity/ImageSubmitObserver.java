package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;

import app.util.CommonUtils;

/**
 * Closes the upload dialog once the image submit succeeds; a failed submit closes it and asks for
 * a retry.
 */
class ImageSubmitObserver extends SilentObserver<Object> {
    final SelectImageActivity activity;

    ImageSubmitObserver(SelectImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
        // uploadDialog may be null; the retry toast shows either way.
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }
        CommonUtils.showToast("上传失败请重试");
    }

    public void onNext(Object result) {
        super.onNext(result);
        if (this.activity.uploadDialog != null) {
            // Success ends the dialog through completeProgress, not dismiss.
            this.activity.uploadDialog.completeProgress();
        }

    }
}
