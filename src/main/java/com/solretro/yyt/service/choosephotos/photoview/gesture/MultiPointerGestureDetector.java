/*
 * Extends the single-pointer detector so that drags follow one tracked finger among several.
 * Before passing each event to the base class, onTouchEvent updates the active pointer id on down,
 * up, cancel and pointer-up. It then converts that id to the index that getActiveX and getActiveY
 * read. When the tracked finger lifts while another remains, tracking moves to the other finger
 * and the reference point jumps to its position, so no false drag delta appears.
 */
package com.solretro.yyt.service.choosephotos.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.solretro.yyt.service.choosephotos.photoview.MotionEventCompat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {

    /**
     * An id of -1 means no pointer is tracked; the index starts at the first pointer.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits, so a pointer-up for any finger reaches the
        // POINTER_UP case.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:

                final int pointerIndex = MotionEventCompat.getActionIndex(ev
                        .getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // With two fingers, lifting index 0 moves tracking to index 1 and the reverse.
                    // With three or more fingers, the new pointer is always one of the first two.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    try {
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // When no pointer is tracked, id 0 is looked up instead. If the id is not in the event,
        // findPointerIndex gives -1, and the getters' catch blocks then fall back to the primary
        // pointer.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId
                : 0);
        return super.onTouchEvent(ev);
    }
}
