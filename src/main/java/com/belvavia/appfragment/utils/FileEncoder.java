package com.belvavia.appfragment.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * A file's contents as Base64 text (no line breaks), for uploads that carry the file inside JSON;
 * "" when the file cannot be read.
 */
public class FileEncoder {

    public static String encode(String path) {
        InputStream in = null;
        // A missing file throws FileNotFoundException, an IOException, so it yields "". The path
        // must not be null.
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole file is held in memory, and the text is about 4/3 of its size: 3 MB gives
            // 4 MB.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
