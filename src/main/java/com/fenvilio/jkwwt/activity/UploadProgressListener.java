package com.fenvilio.jkwwt.activity;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Header upload progress callback; the screen shows no progress, so bytes are only ignored.
 */
class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {
    /**
     * The activity reference stays held while the upload runs.
     */
    final UpdateUserHeaderActivity activity;

    UploadProgressListener(UpdateUserHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    }
}
