package com.belvavia.appfragment.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked or captured image's Uri: a file Uri's own path, or the data column
 * a content Uri reports; null when there is none.
 */
public class UriPathResolver {

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // A provider may lack the DATA column or leave it null; either case yields null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Provider errors such as a SecurityException are logged and yield null.
                e.printStackTrace();
            } finally {
                // This runs on every path, including the early return.
                if (cursor != null)
                    cursor.close();
            }
        }
        // Other schemes, such as http, have no local path.
        return null;
    }
}
