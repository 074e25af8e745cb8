package com.fenvilio.jkwwt.activity;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.OssTokenResultEntity;

/**
 * Stores the header upload token, sets up the client and resumes an upload queued before the
 * token arrived.
 */
class HeaderTokenObserver extends SilentObserver<OssTokenResultEntity> {
    final UpdateUserHeaderActivity activity;

    HeaderTokenObserver(UpdateUserHeaderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(OssTokenResultEntity entity) {
        super.onNext(entity);
        activity.tokenEntity = entity;
        // Object keys must not start with a slash.
        String uploadDir = entity.mBucket.mUploadDir;
        // For example "/avatar/" becomes "avatar/"; only one leading slash is removed.
        activity.ossDirectory = uploadDir.startsWith("/") ? uploadDir.substring(1) : uploadDir;
        // The client is built before the queued upload below, which needs it.
        activity.initOssClient();
        if (activity.uploadPending) {
            // Cleared first, so the queued upload starts only once.
            activity.uploadPending = false;
            activity.uploadToOss();
        }
    }
}
