/*
 * Orders image folders for the scan task by image count, with name as the tie-break.
 */
package com.fenvilio.jkwwt.activity;

import android.text.TextUtils;

import com.fenvilio.jkwwt.entity.ImageFolderEntity;

import java.util.Comparator;

class ImageFolderComparator implements Comparator<ImageFolderEntity> {
    final ImageScanTask owner;

    ImageFolderComparator(ImageScanTask owner) {
        this.owner = owner;
    }

    // Folders with more images first, then by name in reverse order.
    public int compare(ImageFolderEntity first, ImageFolderEntity second) {
        // Counts 5 and 3 give -5 + 3 = -2, so the fuller folder sorts first.
        int difference = -first.getCount() + second.getCount();
        if (difference != 0) {
            return difference;
        } else {
            // On a tie, a first folder with an empty name sorts ahead; names "a" and "b" give
            // "b".compareTo("a") = 1, so "b" comes first.
            return TextUtils.isEmpty(first.getName()) ? -1 : second.getName().compareTo(first.getName());
        }
    }
}
