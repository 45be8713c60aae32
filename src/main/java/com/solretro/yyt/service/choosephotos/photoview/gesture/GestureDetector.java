/*
 * Contract for touch-event detectors that report gestures to a registered OnGestureListener.
 */
package com.solretro.yyt.service.choosephotos.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
