package com.solretro.yyt.service.choosephotos.photoview;

import android.view.MotionEvent;

/**
 * The pointer index carried in a multi-touch action.
 */
public class MotionEventCompat {

    public static int getActionIndex(int action) {
        // For example, ACTION_POINTER_DOWN for the second pointer (0x0105) gives index 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
