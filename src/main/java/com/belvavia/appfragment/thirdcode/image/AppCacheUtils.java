package com.belvavia.appfragment.thirdcode.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads pictures into views through Glide, with a placeholder shown until (and unless) the picture
 * arrives, and clears Glide's caches.
 */
public class AppCacheUtils {

    /**
     * The application context ties the load to the app rather than the screen, so leaving the
     * screen does not cancel it.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * getActivity() is null once the fragment is detached, so call this only while it is attached.
     */
    public static void loadImage(Fragment fragment, String url, ImageView view, int placeholder) {
        loadImage(fragment.getActivity(), url, view, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(view);
    }

    public static void loadBitmap(Context context, String url, int placeholder, SimpleTarget<Bitmap> target) {
        // Unlike loadImage, no error drawable is set here.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().placeholder(placeholder).into(target);
    }

    /** Clears the pictures kept in memory. */
    public static void clearImageCache(Context context) {
        // Glide requires the main thread for this.
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    /** Clears the pictures kept on disk, off the main thread. */
    public static void clearCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires a background thread for this, and nothing reports when it
                // finishes.
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }
}
