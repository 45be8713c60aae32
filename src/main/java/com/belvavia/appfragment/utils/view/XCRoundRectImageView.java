/*
 * Clips the canvas to a rounded rectangle the size of the view, then lets ImageView draw the
 * picture inside it.
 */
package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class XCRoundRectImageView extends ImageView {
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 6dp radius in pixels, e.g. 12 at density 2, worked out again on each draw.
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to this view's drawing, so later drawing on the canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
