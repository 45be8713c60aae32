/*
 * Adapts an OverScroller to the ScrollerProxy methods. Fling bounds and overscroll distances pass
 * straight through, and the current position and finished state are exposed.
 */
package com.solretro.yyt.service.choosephotos.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadScroller extends ScrollerProxy {

    protected final OverScroller scroller;

    private boolean needsFinalCompute = false;

    public GingerbreadScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScroll() {
        if (this.needsFinalCompute) {
            // Run computeScrollOffset once more to finish the scroll
            scroller.computeScrollOffset();
            needsFinalCompute = false;
        }
        // Advances the scroller and returns true while it is still moving; getCurrX and getCurrY
        // then report the new position.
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
