/*
 * Handles a tap in the folder chooser popup: it closes the popup, then shows the tapped folder's
 * images in the selection screen.
 */
package com.fenvilio.jkwwt.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenvilio.jkwwt.entity.ImageFolderEntity;
import com.fenvilio.jkwwt.view.FolderChoosePopup;

class ImageFolderClickListener implements FolderChoosePopup.OnFolderItemClickListener {
    final SelectImageActivity activity;

    ImageFolderClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The popup is dismissed first, so it closes even when the chosen folder is skipped below.
        this.activity.folderPopup.dismiss();
        // position must be a valid index into imageFolders; folders with an empty dir are skipped.
        ImageFolderEntity folder = this.activity.imageFolders.get(position);
        if (!TextUtils.isEmpty(folder.getDir())) {
            this.activity.showFolderImages(folder);
        }

    }
}
