/*
 * Reads the display metrics of the Context's resources.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, and dp to pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * metrics.density + 0.5f);
    }
}
