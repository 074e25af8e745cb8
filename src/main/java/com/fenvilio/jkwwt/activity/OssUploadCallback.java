/*
 * Completion callback for one image put to OSS, created with that image's object key. Uploads run
 * one at a time: each success counts the image, sends the count to the screen's handler as message
 * 2, records host and key, then starts the next pending path or submits the collected images. A
 * failure logs details, closes the upload dialog and shows a retry toast.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;

import app.util.CommonUtils;

class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final SelectImageActivity activity;
    final String url;

    OssUploadCallback(SelectImageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        }

        if (serviceException != null) {
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }

        // No further uploadImage call is made after a failure, so the remaining pending images are
        // not uploaded.
        this.activity.uploadDialog.dismiss();
        CommonUtils.showToast("上传失败请重试");
    }

    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // With three pending paths and uploadIndex at 0, the first success makes it 1 and uploads
        // pendingPaths.get(1), and the third makes it 3, which is not below 3, so the images are
        // submitted.
        this.activity.uploadIndex = this.activity.uploadIndex + 1;
        Message message = this.activity.uploadHandler.obtainMessage(2);
        // The handler unboxes this as an Integer for the upload dialog's progress.
        message.obj = this.activity.uploadIndex;
        this.activity.uploadHandler.sendMessage(message);
        ActivityImageEntity image = new ActivityImageEntity();
        image.mHost = this.activity.ossToken.mBucket.mOssHost;
        image.mUrl = this.url;
        this.activity.uploadedImages.add(image);
        // Upload the next image, or submit once all are done.
        if (this.activity.uploadIndex < this.activity.pendingPaths.size()) {
            this.activity.uploadImage(this.activity.pendingPaths.get(this.activity.uploadIndex));
        } else {
            this.activity.submitUploadedImages();
        }

    }
}
