/*
 * Turns single-pointer touch events into drag and fling callbacks on an OnGestureListener. On
 * ACTION_DOWN, onTouchEvent obtains a VelocityTracker and records the start point. Once movement
 * from that point reaches the touch slop, each move is reported as a drag delta. On ACTION_UP, a
 * fling is reported when the tracked speed reaches the minimum fling velocity. The lastTouch
 * fields and the getActiveX/getActiveY hooks are package-visible, so a subclass can change which
 * pointer is read and move the reference point.
 */
package com.solretro.yyt.service.choosephotos.photoview.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector {

    /**
     * Called with no null check, so setOnGestureListener must run before any move or up event that
     * reaches the drag or fling calls.
     */
    protected OnGestureListener listener;
    /**
     * Both thresholds are read once from ViewConfiguration in device-scaled units: pixels per
     * second for fling speed and pixels for the slop.
     */
    final float minimumFlingVelocity;
    final float touchSlop;
    /**
     * Reference point for the next drag delta. It moves only while dragging, so until a drag
     * starts the slop test measures distance from the down point.
     */
    float lastTouchX;
    float lastTouchY;
    /**
     * Obtained on each ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL,
     * so it is null outside a gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set once the slop is crossed and cleared only on ACTION_DOWN, so it stays true after a drag
     * ends until the next down.
     */
    private boolean isDragging;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Falls back to 0 if reading the coordinate throws; subclasses override this to read a chosen
     * pointer.
     */
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX();
        } catch (Exception e) {
            return 0.0f;
        }
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Compares the raw action, so pointer-down and pointer-up actions, which carry index bits,
        // match no case and change nothing here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                // Down resets the reference point and the drag state for a new gesture.
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                // With a slop of 8 px, a move of dx=6, dy=6 measures about 8.49 and starts the
                // drag, while dx=5, dy=5 measures about 7.07 and does not.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // The first onDrag carries the whole distance from the down point, because
                // lastTouch is not moved before the slop is crossed.
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    // Apart from the down event, the tracker only receives movements made while
                    // dragging.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A tap that never crossed the slop skips the fling test entirely.
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(ev);
                        // A unit of 1000 makes getXVelocity and getYVelocity return pixels per
                        // second, the same unit as minimumFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        // If the velocity is greater than minVelocity, call
                        // listener
                        try {
                            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                    .getYVelocity();

                            // The faster axis decides: vX=-300, vY=900 against a minimum of 150
                            // fires. Velocities are negated, so a finger moving right gives a
                            // negative velocityX to the listener.
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                                listener.onFling(lastTouchX, lastTouchY, -vX,
                                        -vY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Returns true during a drag, and also for the UP or CANCEL event that ends one, because
        // isDragging is not cleared there.
        return isDragging;
    }

}
