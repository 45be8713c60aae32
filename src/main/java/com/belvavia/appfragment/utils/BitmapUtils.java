/*
 * Bitmap helpers for circular cropping, writing JPEGs into the app's files directory or a given
 * path, and loading a saved image back by name. saveBitmapToFiles and loadImageIntoView share one
 * layout, getFilesDir()/name.jpg, so an image saved under a name is found again under that name.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 获取圆形图片
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // The output is a square whose side is the shorter edge, and after this branch h holds
        // that side; for example 300×200 gives a 200×200 bitmap.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap roundBitmap = null;
        if (w > h) {
            roundBitmap = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
        }
        else {
            roundBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            h = w;
        }
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        Rect rect = null;
        // h - h is zero, so rect is always (0, 0, side, side), and the top-left square of the
        // source is what gets cropped.
        if (h <= h) {
            rect = new Rect(0, h - h, h, h);
        }
        else {
            rect = new Rect(h - h, 0, h, h);
        }
        RectF rectF = new RectF(rect);
        // 设置抗锯齿，既然是圆形那么就让图片尽量显示美观一些
        paint.setAntiAlias(true);
        // 设置画布背景色透明
        canvas.drawARGB(0, 0, 0, 0);

        // The radius is half the square's diagonal: side 200 gives (int)(282.84 / 2) = 141, which
        // is more than half the side, so the rounded rectangle is drawn as a circle.
        int d = (int) (Math.sqrt(h * h * 2.0) / 2.0);

        canvas.drawRoundRect(rectF, d, d, paint);
        // 设置相交模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN the bitmap is kept only where the circle was already painted. Using the same
        // rect as source and destination copies pixels 1:1, without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundBitmap;

    }

    public static void placeholder() {
    }

    /**
     * 将图片保存到本地files
     */
    public static void saveBitmapToFiles(Context context, Bitmap image, String imageName) {
        // 保存文件
        try {
            String filesDirStr = context.getFilesDir().getAbsolutePath();
            saveJpeg(image, filesDirStr, imageName);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadImageIntoView(Context context, ImageView view, String imageName, int placeholder) {
        String imagePath = context.getFilesDir().getAbsolutePath() + "/" + imageName + ".jpg";
        try {
            // Any exception from AppCacheUtils.loadImage is swallowed, and the method returns
            // quietly.
            AppCacheUtils.loadImage(context, imagePath, view, placeholder);
        }
        catch (Exception e) {
        }
    }

    /**
     * 保存文件到指定路径
     */
    public static void saveJpeg(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        File file = new File(dirPath, fileName + ".jpg");
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        // Quality 30 favours small files over detail. A missing directory surfaces as a
        // FileNotFoundException from the stream, which callers must handle.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
        out.flush();
        out.close();
    }

    /**
     * 将图片保存到指定路径并返回路径
     */
    public static String saveJpegAndGetPath(Bitmap bitmap, String fileName, String dirPath) {

        // No separator is added, so dirPath must end with one. The path is returned even when the
        // file could not be opened; that error is only printed.
        String filePath = dirPath + fileName;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }
}
