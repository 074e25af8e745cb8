/*
 * Builds the folder list for the image picker. MediaStore image paths are read newest first and
 * grouped by parent directory. Each group becomes an ImageFolderEntity appended to the activity's
 * imageFolders, which is then sorted with ImageFolderComparator. The folder names go to
 * folderPopup. Message 1 on uploadHandler carries the first folder after sorting, or null when
 * none was found.
 */
package com.fenvilio.jkwwt.activity;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import com.fenvilio.jkwwt.entity.ImageFolderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore off the main thread, groups them by folder and hands
 * the largest folder to the picker.
 */
class ImageScanTask implements Runnable {
    final SelectImageActivity activity;

    ImageScanTask(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Folder path -> file names of its images, newest first.
        Map<String, List<String>> folders = new LinkedHashMap<>();
        // Only the DATA column is asked for, so column 0 holds the file path; the DESC order makes
        // each folder's list newest first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , new String[]{MediaStore.Images.Media.DATA}, null, null
                , MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // For example, "/sdcard/DCIM/a.jpg" splits into dir "/sdcard/DCIM" and file name
                // "a.jpg".
                int index = path.lastIndexOf("/");
                String dir = path.substring(0, index);
                if (!folders.containsKey(dir)) {
                    folders.put(dir, new ArrayList<String>());
                }
                folders.get(dir).add(path.substring(index + 1));
            }
            cursor.close();
        }
        // LinkedHashMap keeps folders in first-seen order, so before sorting the folder holding
        // the newest image comes first.
        for (Map.Entry<String, List<String>> folder : folders.entrySet()) {
            // Entries are appended to the existing list, which is not cleared here.
            activity.imageFolders.add(new ImageFolderEntity(folder.getKey(), folder.getValue().toArray(new String[0])));
        }
        Collections.sort(activity.imageFolders, new ImageFolderComparator(this));
        List<String> folderNames = new ArrayList<>();
        for (ImageFolderEntity folder : activity.imageFolders) {
            folderNames.add(folder.getName());
        }
        activity.folderPopup.setData(folderNames);
        Message message = activity.uploadHandler.obtainMessage(1);
        // Null tells the handler that no image was found.
        message.obj = activity.imageFolders.isEmpty() ? null : activity.imageFolders.get(0);
        activity.uploadHandler.sendMessage(message);
    }
}
