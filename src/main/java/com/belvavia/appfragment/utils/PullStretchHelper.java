/*
 * Gives a header view inside a ScrollView a pull-to-stretch effect. The header rests at screen
 * width and a third of screen height, grows while the user drags down from the top of the scroll,
 * and animates back when the finger lifts. isPulling and startY carry the drag state between touch
 * events.
 */
package com.belvavia.appfragment.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullStretchHelper {
    private View targetView;
    private float startY = 0;
    private Context context;
    private ScrollView scrollView;
    private Boolean isPulling = false;

    public PullStretchHelper(final Context context, final ScrollView scrollView, View targetView) {
        this.targetView = targetView;
        this.context = context;
        this.scrollView = scrollView;
        final ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenHeight(context) / 3;
        this.targetView.setLayoutParams(layoutParams);

        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final ViewGroup.LayoutParams layoutParams = PullStretchHelper.this.targetView.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        PullStretchHelper.this.isPulling = false;
                        resetHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!PullStretchHelper.this.isPulling) {
                            // A pull can only begin while the ScrollView is at the top. startY
                            // comes from the first such move and is kept for the rest of the pull.
                            if (PullStretchHelper.this.scrollView.getScrollY() != 0) {
                                return false;
                            }
                            startY = event.getY();
                        }
                        // Only 60% of the finger travel counts. An upward drag gives a negative
                        // value and is left to the ScrollView without setting isPulling, so the
                        // next move takes a new startY.
                        int value = (int) ((event.getY() - startY) * 0.6);
                        if (value < 0) {
                            return false;
                        }
                        PullStretchHelper.this.isPulling = true;
                        layoutParams.width = ScreenUtils.getScreenWidth(context);
                        // On a 1920 px tall screen, dragging 300 px gives value 180 and height
                        // (1920 + 180) / 3 = 700 instead of 640.
                        layoutParams.height = (ScreenUtils.getScreenHeight(context) + value) / 3;
                        PullStretchHelper.this.targetView.setLayoutParams(layoutParams);
                        // Consuming the move stops the ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    default:
                        return false;
                }
                return false;
            }
        });
    }

    @SuppressLint("NewApi")
    public void resetHeight() {
        final ViewGroup.LayoutParams layoutParams = PullStretchHelper.this.targetView.getLayoutParams();
        final float startWidth = PullStretchHelper.this.targetView.getLayoutParams().width;
        final float startHeight = PullStretchHelper.this.targetView.getLayoutParams().height;
        final float targetWidth = ScreenUtils.getScreenWidth(this.context);
        final float targetHeight = ScreenUtils.getScreenHeight(this.context) / 3;
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(new float[]{0, 1}).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Interpolates linearly over 200 ms: from height 700 toward 640, the height is 670
                // at value 0.5.
                layoutParams.width = (int) (startWidth - (startWidth - targetWidth) * value);
                layoutParams.height = (int) (startHeight - (startHeight - targetHeight) * value);
                PullStretchHelper.this.targetView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }
}
