/*
 * Displays a drawable through an image matrix made of three parts: baseMatrix fits the image
 * centred in the padded view, suppMatrix holds the user's zoom and pan, and drawMatrix is their
 * product set on the view. Touches go to a gesture detector from GestureDetectorFactory, which
 * calls back onDrag, onScale and onFling. Each change to suppMatrix passes through
 * checkBoundsAndApply, which pins the image to the view and records whether its left or right edge
 * is reached; those flags decide when the parent may take over a sideways drag.
 */
package com.solretro.yyt.service.choosephotos.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.solretro.yyt.service.choosephotos.photoview.gesture.GestureDetector;
import com.solretro.yyt.service.choosephotos.photoview.gesture.GestureDetectorFactory;
import com.solretro.yyt.service.choosephotos.photoview.gesture.OnGestureListener;
import com.solretro.yyt.service.choosephotos.photoview.scroller.ScrollerProxy;

/**
 * An image fitted to the view that pinches to zoom (1x to 3x), drags and flings while zoomed in, and
 * leaves the drag to the pager when it is at the edge.
 */
public class PhotoView extends ImageView implements OnGestureListener {
    /**
     * Zoom limits are relative to the fitted size and are enforced in onScale.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale so reading the matrix allocates nothing.
     */
    private final float[] values = new float[9];
    private GestureDetector detector;
    private ScrollerProxy scroller;
    /**
     * Both start true, so an unzoomed image lets the parent scroll.
     */
    private boolean atLeftEdge = true;
    private boolean atRightEdge = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        detector = GestureDetectorFactory.create(context, this);
        scroller = ScrollerProxy.getScroller(context);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image refits and drops any zoom left from the previous one.
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a size change refits, so layouts with unchanged bounds keep the zoom.
        if (changed) {
            updateBaseMatrix();
        }
    }

    /** The zoom over the fitted image, 1 when not zoomed. */
    public float getScale() {
        suppMatrix.getValues(values);
        // Only the X scale is read; onScale always scales x and y by one factor, so it stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    /** Where the image is drawn in the view, or null with no image. */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The same displayRect instance is overwritten and returned on every call.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        // Example: a 1000x500 image in a 500x500 view without padding is scaled by 0.5 to 500x250
        // and moved down 125 to centre it.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()),
                Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        checkBoundsAndApply();
    }

    /** Keeps the image centred where it is smaller than the view and its edges on the view's edges elsewhere. */
    private void checkBoundsAndApply() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        int width = getWidth(), height = getHeight();
        // Example: view height 800, image 400 tall with top 100 gives dy = (800-400)/2 - 100 =
        // 100; an image 1200 tall with top 50 gives dy = -50.
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        suppMatrix.postTranslate(dx, dy);
        rect = getDisplayRect();
        // The half-pixel tolerance absorbs float rounding, so an image flush with an edge counts
        // as at it.
        atLeftEdge = rect.left >= -0.5f;
        atRightEdge = rect.right <= width + 0.5f;
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // A touch down stops any running fling and keeps the parent from intercepting until onDrag
        // hands the gesture back.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        detector.onTouchEvent(ev);
        super.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Movement during a pinch is ignored so the focus shift does not also pan.
        if (detector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkBoundsAndApply();
        ViewParent parent = getParent();
        // Dragging right at the left edge, or left at the right edge, by at least a pixel lets the
        // parent, such as a pager, take over.
        if (parent != null && (atLeftEdge && dx >= 1f || atRightEdge && dx <= -1f)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        final RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // Scroller coordinates are the image offset negated: an image with left -300 starts at x
        // 300, and x may range from 0 to the overflow width, which is 0 when the image fits.
        final int startLeft = Math.round(-rect.left), startTop = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - getWidth()));
        int maxY = Math.max(0, Math.round(rect.height() - getHeight()));
        scroller.fling(startLeft, startTop, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY, 0, 0);
        post(new Runnable() {
            private int currentX = startLeft;
            private int currentY = startTop;

            @Override
            public void run() {
                // The frame loop ends once the fling finishes or stops moving; a new touch down
                // forces it finished.
                if (scroller.isFinished() || !scroller.computeScroll()) {
                    return;
                }
                int newX = scroller.getCurrX(), newY = scroller.getCurrY();
                // Applies only the step since the previous frame; the scroller position grows as
                // the image moves left, hence currentX - newX.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkBoundsAndApply();
                currentX = newX;
                currentY = newY;
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Example: at scale 2.5 a factor of 1.5 targets 3.75, clamped to 3, so the factor applied
        // is 3 / 2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkBoundsAndApply();
    }
}
