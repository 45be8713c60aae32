package com.belvavia.appfragment.utils;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it; a missing file is left alone.
 */
public class FileDeleter {

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a folder that is not empty. Failures are
        // ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
