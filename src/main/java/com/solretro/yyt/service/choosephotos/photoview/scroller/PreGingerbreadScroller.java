/*
 * Adapts the plain Scroller to the ScrollerProxy methods, so callers drive it the same way as the
 * OverScroller-based versions.
 */
package com.solretro.yyt.service.choosephotos.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class PreGingerbreadScroller extends ScrollerProxy {

    private final Scroller scroller;

    public PreGingerbreadScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller takes no overscroll distances, so overX and overY are dropped and the fling
        // stops at the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
