/*
 * Shows an image that the user can pan, pinch-zoom and double-tap-zoom under a fixed window
 * centred in the view, and can export the pixels inside that window as a bitmap. The image matrix
 * is baseMatrix followed by suppMatrix. baseMatrix is the fitted placement that fitToClip computes
 * once after the first global layout with a drawable. suppMatrix collects every gesture and
 * animation step. Each change goes through updateDisplayMatrix, which first shifts suppMatrix so
 * the image covers the window and then applies the combined matrix. getScale reads suppMatrix
 * alone, so a scale of 1 means the fitted size.
 */
package com.belvavia.appfragment.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.belvavia.appfragment.utils.ScreenUtils;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    Context context;
    
    private GestureHelper gestureHelper;
    
    /**
     * Zoom limits are factors on top of the fitted scale, because getScale reads only suppMatrix:
     * 1 is the fit, 2 is the first double-tap step and 4 is the pinch and double-tap ceiling.
     */
    private float minScale = 1f;
    private float midScale = 2f;
    private float maxScale = 4f;

    private boolean initialized;
    
    /**
     * baseMatrix holds the fit from fitToClip, suppMatrix holds the user's zoom and pan, and
     * displayMatrix is scratch space that getDisplayMatrix refills with their product on each
     * call.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for Matrix.getValues in getScale, reused so that no array is allocated per
     * touch event.
     */
    private final float[] matrixValues = new float[9];
    
    /**
     * When true, the window is clipSize wide and 200dp tall instead of clipSize square; cropping,
     * fitting and the vertical bounds check all branch on it.
     */
    private boolean isSquare = false;
    /**
     * Window width in pixels (view width minus 100). It is 0 until fitToClip runs, so bounds
     * checks and cropping depend on fitToClip having run first.
     */
    private int clipSize;
    
    /**
     * Turns raw touch events into drag, pinch and double-tap changes on suppMatrix, keeping drag
     * state between events.
     */
    private class GestureHelper extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private VelocityTracker velocityTracker;

        private float lastX;
        private float lastY;
        private final float touchSlop;
        /**
         * Pointer count of the previous event; a change means a finger was added or lifted, and
         * the drag anchor must restart.
         */
        private float lastPointerCount;

        private boolean isDragging;
        
        public GestureHelper(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);
            
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }
        
        public boolean handleTouch(MotionEvent event) {
            // Once the gesture detector consumes an event (for example the second tap of a double
            // tap), scaling and dragging are skipped for that event.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            scaleDetector.onTouchEvent(event);

            // Dragging follows the average position of all pointers, so a two-finger pinch also
            // pans by the movement of its midpoint.
            float x = 0f, y = 0f;
            final int pointCount = event.getPointerCount();
            
            for (int i = 0; i < pointCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= pointCount;
            y /= pointCount;

            // Without this reset, the jump in the averaged point when a finger lands or lifts
            // would be applied as a sudden pan.
            if (pointCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastX = x;
                lastY = y;
            }
            lastPointerCount = pointCount;

            // getAction is not masked, so secondary-pointer down and up events reach default and
            // return without touching drag state.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                
                lastX = x;
                lastY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!isDragging) {
                    // A drag starts only after the point moves at least the system touch slop from
                    // the anchor; small jitter in a tap moves nothing.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    if (getDrawable() != null) {
                        // The step is added after earlier transforms, so it moves the image in
                        // view pixels whatever the current zoom.
                        suppMatrix.postTranslate(dx, dy);
                        updateDisplayMatrix();
                    }
                    
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Setting the count to 0 makes the next gesture's first event count as a
                // pointer-count change and re-anchor.
                lastPointerCount = 0f;

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                return true;
            }
            
            return true;
        }
        
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                float scale = getScale();
                float x = getWidth() / 2;
                float y = getHeight() / 2;
                
                // Double tap cycles the zoom: below 2 it goes to 2, from 2 up to 4 it goes to 4,
                // and at 4 or more it returns to 1. Each change is animated around the view
                // centre.
                if (scale < midScale) {
                    post(new ScaleAnimator(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ScaleAnimator(scale, maxScale, x, y));
                } else {
                    post(new ScaleAnimator(scale, minScale, x, y));
                }
            } catch (Exception e2) {
                
            }
            
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            if (getDrawable() == null) {
                return true;
            }

            // Scaling runs only when it moves away from a limit, and the factor is clamped to land
            // on it. Example: at scale 3.5 a factor of 1.3 would give 4.55, so the factor becomes
            // 4 / 3.5 ≈ 1.143.
            if ((scale < maxScale && scaleFactor > 1f) || 
               (scale > minScale && scaleFactor < 1f)) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }
                
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                
                // Pinch zoom is centred on the view, not on the fingers' focus point, which keeps
                // the zoom anchored on the window.
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                updateDisplayMatrix();
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }
    
    /**
     * Animates suppMatrix toward a target scale one fixed multiplicative step per frame, then
     * corrects any overshoot exactly.
     */
    private class ScaleAnimator implements Runnable {
        private final float targetScale;
        private final float focalX;
        private final float focalY;
        
        private final float scaleStep;
        
        public ScaleAnimator(float currentScale, float targetScale, float focalX, float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
            // About 7% per frame in either direction. From 1 to 2 it takes 11 steps, since 1.07^10
            // ≈ 1.967 is still short and 1.07^11 ≈ 2.105 passes the target.
            scaleStep = currentScale < targetScale ? 1.07f : 0.93f;
        }
        
        @Override
        public void run() {
            suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
            updateDisplayMatrix();
            
            float currentScale = getScale();
            if ((scaleStep > 1f && currentScale < targetScale) ||
               (scaleStep < 1f && targetScale < currentScale)) {
                postCompat(ClipImageView.this, this);
            } else {
                // Cancels the overshoot of the last step. In the example above, 2 / 2.105 ≈ 0.950
                // brings the scale back to exactly 2.
                float fixScale = targetScale / currentScale;
                suppMatrix.postScale(fixScale, fixScale, focalX, focalY);
                updateDisplayMatrix();
            }
        }
    }
    
    /**
     * Returns the drawable's bounds mapped into view pixels, or null without a drawable. The
     * returned RectF is a shared field and is overwritten by the next call.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayRect.set(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(displayRect); // maps the drawable bounds into view coordinates
            return displayRect;
        }

        return null;
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postCompat(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            // Before API 16 there is no postOnAnimation, so a 16 ms delay, about one frame at 60
            // fps, stands in for the next frame.
            view.postDelayed(runnable, 16L);
        }
    }
    
    /**
     * Shifts suppMatrix so the displayed image still covers the crop window after a gesture. It
     * only changes suppMatrix, so the caller must apply the image matrix afterwards.
     */
    private void centerClipRect() {
        RectF rect = getDisplayRect(getDisplayMatrix());
        if (rect == null) {
            return;
        }
        float height = getHeight();
        float width = getWidth();
        float deltaX = 0f, deltaY = 0f;
        //clip size init
        int clipPx = ScreenUtils.dpToPx(context, 200);

        // Example: in a 1080×1920 view with clipSize 980, the window top is (1920 − 980) / 2 =
        // 470. An image top at 500 gives deltaY = −30, moving the image up to meet the window.
        if (rect.top > (height - clipSize) / 2 && !isSquare) {
            deltaY = (height - clipSize) / 2 - rect.top;
        }else if (rect.top > (height-clipPx)/2 && isSquare) {
            deltaY = (height-clipPx)/2 - rect.top;
        }

        // The bottom check runs after the top check and overwrites deltaY, so an image too short
        // for the window ends up aligned to its bottom. The same holds for right over left.
        if (rect.bottom < (height + clipSize) / 2 && !isSquare) {
            deltaY = (height + clipSize) / 2 - rect.bottom;
        }else if (rect.bottom < (height + clipPx) / 2 && isSquare) {
            deltaY = (height + clipPx) / 2 - rect.bottom;
        }

        if (rect.left > (width - clipSize) / 2) {
            deltaX = (width - clipSize) / 2 - rect.left;
        }

        if (rect.right < (width + clipSize) / 2) {
            deltaX = (width + clipSize) / 2 - rect.right;
        }
        
        suppMatrix.postTranslate(deltaX, deltaY);
    }
    
    /**
     * Clears the user's zoom and pan, so after a refit the image shows exactly at the base fit.
     */
    private void applyDisplayMatrix() {
        if (suppMatrix == null) {
            return;
        } else {
            suppMatrix.reset();
        }
        this.setImageMatrix(getDisplayMatrix());
    }
    
    public void fitToClip() {
        super.setScaleType(ScaleType.MATRIX);
        
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        float scale = 1f;
        // The window is the view width less 100 px, which matches the 50 px side margins that
        // ClipView draws.
        clipSize = (int) (viewWidth - 100);
        if (!isSquare) {
            // Portrait or square images are scaled so their width fills the window. Example: 980 /
            // 800 = 1.225 turns 800×1200 into 980×1470.
            if (drawableWidth <= drawableHeight) {
                scale = clipSize / (float) drawableWidth;
            } else {
                // Landscape images take the larger of the width and height fits, so the shorter
                // side reaches the window. Example: 2000×1000 with clipSize 980 uses max(0.49,
                // 0.98) = 0.98.
                if (drawableHeight >= clipSize) {
                    float drawableWidthScale = clipSize / (float) drawableWidth;
                    float drawableHeightScale = clipSize / (float) drawableHeight;
                    scale = Math.max(drawableWidthScale, drawableHeightScale);
                } else {
                    scale = clipSize / (float) drawableHeight;
                }
            }
        } else {
            // In square mode the landscape height target is the fixed 200dp window height rather
            // than clipSize.
            int squareClipSize = ScreenUtils.dpToPx(context, 200);
            if (drawableWidth > drawableHeight) {
                float drawableWidthScale = clipSize / (float) drawableWidth;
                float drawableHeightScale = squareClipSize / (float) drawableHeight;
                scale = Math.max(drawableWidthScale, drawableHeightScale);
            } else {
                float drawableWidthScale = clipSize / (float) drawableWidth;
                float drawableHeightScale = clipSize / (float) drawableHeight;
                scale = Math.max(drawableWidthScale, drawableHeightScale);
            }
        }
        
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        // Centres the scaled image in the view, which is also the centre of the crop window.
        baseMatrix.postTranslate((viewWidth - (drawableWidth * scale)) / 2, (viewHeight - (drawableHeight * scale)) / 2);
        
        applyDisplayMatrix();
        // Reached only when a drawable was present, so onGlobalLayout keeps retrying the fit until
        // an image is set.
        initialized = true;
    }
    
    public void updateDisplayMatrix() {
        // Correction must run before the matrix is read, so the image never shows uncovered window
        // edges.
        centerClipRect();
        setImageMatrix(getDisplayMatrix());
    }
    
    /**
     * Renders the whole view into an ARGB_8888 bitmap and crops the centred window. Example: in a
     * 1080×1920 view with clipSize 980, the square crop starts at (50, 470) and is 980 px on each
     * side.
     */
    public Bitmap getClippedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);

        if (isSquare) {
            int clipPx = ScreenUtils.dpToPx(context, 200);
            return Bitmap.createBitmap(bitmap, (getWidth() - clipSize) / 2, (getHeight() - clipPx) / 2, clipSize, clipPx);
        } else {
            return Bitmap.createBitmap(bitmap, (getWidth() - clipSize) / 2, (getHeight() - clipSize) / 2, clipSize, clipSize);
        }
    }
    
    /**
     * Returns the same Matrix instance on every call, so a caller that keeps it sees it change on
     * the next call.
     */
    protected Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }
    
    /**
     * Reads only the x scale of suppMatrix, which is the zoom relative to the fit while no
     * rotation or skew is applied.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    
    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // setImageMatrix only takes effect under ScaleType.MATRIX, so it is set before any gesture
        // can change the matrix.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHelper = new GestureHelper(context);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout callbacks supply the first real width and height that fitToClip needs; the
        // listener is removed again on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // After the first successful fit, later layouts leave the user's zoom and pan alone.
        if (initialized) {
            return;
        }
        fitToClip();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureHelper.handleTouch(event);
    }
}
