/*
 * Picks a detector by platform level: BaseGestureDetector below Eclair,
 * MultiPointerGestureDetector below Froyo, and PinchGestureDetector otherwise. It attaches the
 * listener before returning, so the caller gets a detector ready to take touch events.
 */
package com.solretro.yyt.service.choosephotos.photoview.gesture;

import android.content.Context;
import android.os.Build;

/**
 * 接收手势事件的GestureDetector 工厂
 */
public final class GestureDetectorFactory {

    public static GestureDetector create(Context context,
                                         OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        GestureDetector detector;

        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new PinchGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }

}
