/*
 * Runs the image selection screen's updates from messages: 1 ends a folder scan, 2 carries an
 * upload count.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvilio.jkwwt.entity.ImageFolderEntity;

class SelectImageHandler extends Handler {
    final SelectImageActivity activity;

    SelectImageHandler(SelectImageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            // 1: folder scan finished, 2: upload progress
            case 1:
                // The progress dialog closes even when the scan produced no folder.
                this.activity.progressDialog.dismiss();
                if (message.obj != null) {
                    ImageFolderEntity folder = (ImageFolderEntity)message.obj;
                    this.activity.showFolderImages(folder);
                }
                break;
            case 2:
                // obj must be a non-null Integer; OssUploadCallback sends the count after its
                // increment.
                int uploadedCount = (Integer)message.obj;
                this.activity.uploadDialog.advanceProgress(uploadedCount);
        }

    }
}
