package com.solretro.yyt.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into the bytes WeChat takes as a message thumbnail.
 */
public class ThumbUtils {

    public static byte[] compressThumb(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compressing; with needRecycle true the caller must not use the
            // bitmap again.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
