/*
 * Encodes a text with ZXing's MultiFormatWriter into a bit matrix and copies that matrix, point by
 * point, into an ARGB bitmap. The two public methods differ only in the format they pass to the
 * shared private encoder.
 */
package com.solretro.yyt.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a text as a code bitmap of the given size: a one-dimensional barcode (Code 128) or a QR
 * code, black on white.
 */
public class BarcodeUtils {

    public static Bitmap createBarcode(String content, int width, int height) throws WriterException {
        return createCode(content, BarcodeFormat.CODE_128, width, height);
    }

    public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
        return createCode(content, BarcodeFormat.QR_CODE, width, height);
    }

    private static Bitmap createCode(String content, BarcodeFormat format, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets non-ASCII text such as Chinese be encoded. A margin of 0 drops the quiet zone
        // the writer would otherwise add, so the symbol reaches the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // The size is read back from the matrix because the writer can return a matrix larger than
        // the requested width and height when the content needs more room.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major layout: point (x, y) goes to index y * w + x, so with w = 4 the point
                // (1, 2) lands at 9.
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
