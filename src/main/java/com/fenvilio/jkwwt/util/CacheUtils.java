/*
 * Static helpers that walk the internal cache directory and, only while external storage is
 * mounted, the external cache directory, either summing file sizes or deleting everything inside.
 */
package com.fenvilio.jkwwt.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's internal and external caches.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // The byte total becomes a short readable string in units such as KB or MB.
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null directory or a failed listing counts as empty and adds 0.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Directories add the sizes of their contents, not their own length.
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File child : files) {
                // Contents are deleted first because File.delete fails on a non-empty directory;
                // the cache roots themselves are kept.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
