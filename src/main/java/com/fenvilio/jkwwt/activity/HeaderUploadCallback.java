/*
 * Bridges an OSS put-object result back to the UI. The SDK calls onSuccess or onFailure, and each
 * of them posts this same object to the main thread. There, run reads the uploaded flag to choose
 * between passing the object key to uploadHeader and showing a failure toast. On failure, both
 * exceptions are printed.
 */
package com.fenvilio.jkwwt.activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.util.CommonUtils;

/**
 * Hands the uploaded header's object key to UpdateUserHeaderActivity.uploadHeader on the main
 * thread, or shows the failure there.
 */
class HeaderUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>, Runnable {
    final UpdateUserHeaderActivity activity;
    final String objectKey;
    /**
     * Set only in onSuccess and never reset, so each instance serves a single upload.
     */
    private boolean uploaded;

    HeaderUploadCallback(UpdateUserHeaderActivity activity, String objectKey) {
        this.activity = activity;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Set before posting, so run on the main thread sees the success.
        uploaded = true;
        activity.runOnUiThread(this);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        // False when onFailure posted this task.
        if (uploaded) {
            activity.uploadHeader(objectKey);
        } else {
            CommonUtils.showToast("上传失败");
        }
    }
}
