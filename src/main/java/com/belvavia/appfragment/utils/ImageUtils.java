/*
 * Image helpers that extract a bare name from a picture URL, shrink a bitmap's JPEG encoding
 * toward a 32 KB cap, and map picture dimensions, through MaxSize, to one of seven tiers whose
 * getSize value callers read.
 */
package com.belvavia.appfragment.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * 得到图片名称
     */
    public static String getImageName(String imgUrl) {
        if (imgUrl == null) {
            return null;
        }
        // For "x/y/pic-01.jpg!w200" the whole string is replaced by the captured group, giving
        // "pic-01". Text that does not have this shape comes back from replaceAll unchanged.
        String result = imgUrl.replaceAll("^\\s*[\\w:/\\.]+/([\\w\\-]+)\\.jpg!.*$", "$1");
        if (result == null && MathUtils.matches(imgUrl, "\\w+")) {
            result = imgUrl;
        }
        return result;
    }

    /**
     * 图片压缩
     */
    public static byte[] compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Re-encodes with quality falling by 5 while the output is 32 KB or more. The loop stops
        // once quality would reach 0, so the last attempt uses 5 and the result may still exceed
        // the cap.
        while ( baos.toByteArray().length / 1024>=32 && options > 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        return baos.toByteArray();
    }


    public enum MaxSize {

        wLarge(true, 1280, 150),
        wBig(true, 1024, 120),
        wMiddle(true, 720, 100),

        hLong(false, 960, 150),
        hMid(false, 720, 120),
        hSmall(false, 600, 100),

        normal(true, 0, 100);

        MaxSize(boolean isWide, int width, int size) {
            this.isWide = isWide;
            this.width = width;
            this.size = size;
        }

        private final boolean isWide;
        private final int width;
        private final int size;

        public static MaxSize get(int w, int h) {
            // A picture counts as tall when its height exceeds its width by more than a quarter of
            // the height: 600×1000 (400 > 250) is tall and, with width 600, lands in hSmall.
            return get(h - w > h / 4, w);
        }

        public static MaxSize get(boolean isHigh, int length) {
            if (isHigh) {
                if (length >= hLong.width) {
                    return hLong;
                }
                else if (length > hMid.width) {
                    return hMid;
                }
                else if (length >= hSmall.width) {
                    return hSmall;
                }
            }
            else {
                if (length >= wLarge.width) {
                    return wLarge;
                }
                else if (length >= wBig.width) {
                    return wBig;
                }
                else if (length >= wMiddle.width) {
                    return wMiddle;
                }
            }
            return normal;
        }

        public int getSize() {
            return size;
        }

    }

}
