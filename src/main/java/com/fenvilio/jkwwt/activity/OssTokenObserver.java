package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.OssTokenResultEntity;

import app.util.CommonUtils;

/**
 * Stores the upload token, sets up the client and resumes an upload queued before the token
 * arrived.
 */
class OssTokenObserver extends SilentObserver<OssTokenResultEntity> {
    final SelectImageActivity activity;

    OssTokenObserver(SelectImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onNext(OssTokenResultEntity entity) {
        super.onNext(entity);
        if (entity != null) {
            this.activity.ossToken = entity;
            // mUploadDir is not null-checked, and ossPathPrefix keeps its old value when the bucket is
            // missing.
            if (this.activity.ossToken.mBucket != null) {
                // Object keys must not start with a slash.
                if (this.activity.ossToken.mBucket.mUploadDir.startsWith("/")) {
                    this.activity.ossPathPrefix = this.activity.ossToken.mBucket.mUploadDir.substring(1);
                } else {
                    this.activity.ossPathPrefix = this.activity.ossToken.mBucket.mUploadDir;
                }
            }

            this.activity.initOssClient();
            if (this.activity.uploading) {
                this.activity.uploadPendingImages();
            }

        }
    }

    public void onError(Throwable throwable) {
        // An upload confirmed before the token arrived cannot start, so the user is told.
        if (this.activity.uploading) {
            CommonUtils.showToast("上传失败请重试");
        }
    }
}
