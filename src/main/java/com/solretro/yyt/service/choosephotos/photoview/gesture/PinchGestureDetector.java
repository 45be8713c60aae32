/*
 * Runs a ScaleGestureDetector alongside the drag and fling detection of
 * MultiPointerGestureDetector and passes each scale factor, with its focus point, to the same
 * listener.
 */
package com.solretro.yyt.service.choosephotos.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds two-finger scaling to the multi-pointer drag and fling.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class PinchGestureDetector extends MultiPointerGestureDetector {

    private final ScaleGestureDetector scaleDetector;

    public PinchGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors would corrupt the image matrix; returning false lets the
                // detector keep accumulating until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event before the superclass, so isScaling is already
        // current when a drag callback fires.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
