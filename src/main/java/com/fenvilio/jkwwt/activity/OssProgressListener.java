/*
 * Receives byte progress for each image put request on behalf of the selection screen and takes no
 * action on it.
 */
package com.fenvilio.jkwwt.activity;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class OssProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final SelectImageActivity activity;

    OssProgressListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    }
}
