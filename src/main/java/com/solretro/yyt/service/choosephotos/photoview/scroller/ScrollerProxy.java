/*
 * Chooses a fling scroller by platform level and exposes the operations PhotoView needs: start a
 * fling, advance it, read its position and stop it.
 */
package com.solretro.yyt.service.choosephotos.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * A fling scroller, chosen by platform level like the gesture detectors.
 */
public abstract class ScrollerProxy {

    public static ScrollerProxy getScroller(Context context) {
        // Three bands: below Gingerbread, Gingerbread up to Ice Cream Sandwich, and Ice Cream
        // Sandwich onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PreGingerbreadScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new GingerbreadScroller(context);
        } else {
            return new IcsScroller(context);
        }
    }

    /**
     * PhotoView stops its frame loop when this returns false.
     */
    public abstract boolean computeScroll();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
