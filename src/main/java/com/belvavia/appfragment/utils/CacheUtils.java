/*
 * Walks the internal and external cache folders recursively: folderSize sums every file's length
 * for display, and clearFolder deletes each child through FileDeleter, leaving the two root
 * folders in place. formatSize picks the first binary unit under whose next step the size stays.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The size of the app's cache folders (internal and external) and their clearing.
 */
public class CacheUtils {

    /**
     * The size as text, like "0B", "12.5KB", "3.2MB".
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable; folderSize counts
        // that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes what the cache folders hold; the folders stay.
     */
    public static void clearAppCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be listed; it then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void clearFolder(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileDeleter.delete(child);
            }
        }
    }

    private static String formatSize(long size) {
        // "0.#" keeps at most one decimal and drops a trailing .0: 12800 bytes is 12.5KB, 2048 is
        // 2KB.
        DecimalFormat format = new DecimalFormat("0.#");
        if (size < 1024) {
            // Under 1024 the size is whole bytes, e.g. 512B.
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
