/*
 * Shrinks image files of 150 KB or more by decoding them with a sample size derived from the size
 * ratio and re-encoding them as JPEG into a new temporary file in the given directory. Smaller
 * files, and files that fail to decode, come back as the original File. createTempImageUri
 * supplies the temporary names, and copyFile duplicates a file through FileChannels.
 */
package com.belvavia.appfragment.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCompressor {

    private static Uri createTempImageUri(File dir) {
        // The timestamp is only a prefix; File.createTempFile adds its own unique digits, so calls
        // within the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;
        try {
            image = File.createTempFile(timeStamp, ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }

    //图片过大时进行缩放
    public static File compressImage(String imgPath, File dir) {
        File file = new File(imgPath);
        long PIC_MAX_SIZE = 150 * 1024;
        long fileSize = file.length();
        if (fileSize >= PIC_MAX_SIZE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;
            // Pixel count grows with both dimensions, so the scale is the square root of the byte
            // ratio. A 600 KB file is 4× the limit, giving scale 2 and inSampleSize (int)(2.5) =
            // 2, which halves width and height.
            double scale = Math.sqrt(fileSize / (float) PIC_MAX_SIZE);
            options.outHeight = (int) (imgHeight / scale);
            options.outWidth = (int) (imgWidth / scale);
            options.inSampleSize = (int) (scale + 0.5);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            // A file that does not decode as a picture is returned unchanged, like a small one.
            if (bitmap == null) {
                return file;
            }
            File outputFile = new File(createTempImageUri(dir).getPath());

            try {
                FileOutputStream out = new FileOutputStream(outputFile);
                // Quality 70 is applied after sampling. An IOException is only printed, and the
                // output file is still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("outputFile.length()", "" + outputFile.length());

            // The bitmap is released once written. The copy branch runs only if it was already
            // recycled, and then the result is a second temporary file copied from the first.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                return outputFile;
            }
            else {
                // 已回收时复制到新的临时文件
                file = new File(createTempImageUri(dir).getPath());
                copyFile(outputFile, file);
            }

        }
        return file;
    }

    private static void copyFile(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(target).getChannel();
            // Copies in.size() bytes into the target from position 0. Failures are printed, and
            // both channels are closed in finally.
            out.transferFrom(in, 0, in.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
