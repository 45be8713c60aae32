/*
 * Draws the crop overlay for the image clipper: a translucent black mask over everything except a
 * centred window, with a thin white outline around the window. The window is width − 100 px wide
 * with 50 px side margins and is centred vertically. It is square unless isSquare is set, in which
 * case its height is 200dp, the same geometry ClipImageView uses for cropping.
 */
package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvavia.appfragment.utils.ScreenUtils;

public class ClipView extends View{
    Context context;
    private Paint paint;
    /**
     * Window width, computed on the first draw with a non-zero width check and then cached, so a
     * later size change keeps the old value.
     */
    int clipWidth=0;
    private int clipSize;
    private boolean isSquare = false;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();

        if(clipWidth==0){
            clipWidth = width-100;
        }
        // The colour is reset on every draw because the outline below leaves the paint white.
        paint.setColor(0xaa000000);
        if (isSquare) {

            //clip size init
            clipSize = ScreenUtils.dpToPx(context, 200);
            // Four bands surround the window: top, bottom, a left strip 50 px wide, and a right
            // strip from clipWidth + 50. Example: in a 1080×1920 view, the square window spans y
            // 470 to 1450 and the right strip starts at x 1030.
            canvas.drawRect(0, 0, width, (height-clipSize)/2, paint);
            canvas.drawRect(0, (clipSize+height)/2, width, height, paint);
            canvas.drawRect(0, (height-clipSize)/2, 50, (clipSize+height)/2, paint);
            canvas.drawRect(clipWidth+50, (height-clipSize)/2, width, (clipSize+height)/2, paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawLine(50, (height-clipSize)/2, width-50, (height-clipSize)/2, paint);
            canvas.drawLine(50, (clipSize+height)/2, width-50, (clipSize+height)/2, paint);
            canvas.drawLine(50,(height-clipSize)/2, 50, (clipSize+height)/2, paint);
            canvas.drawLine(width-50,(height-clipSize)/2, width-50, (clipSize+height)/2, paint);

        } else {
            // Same mask as the branch above, with the window height equal to clipWidth so that the
            // window is square.
            canvas.drawRect(0, 0, width, (height-clipWidth)/2, paint);
            canvas.drawRect(0, (clipWidth+height)/2, width, height, paint);
            canvas.drawRect(0, (height-clipWidth)/2, 50, (clipWidth+height)/2, paint);
            canvas.drawRect(clipWidth+50, (height-clipWidth)/2, width, (clipWidth+height)/2, paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawLine(50, (height-clipWidth)/2, width-50, (height-clipWidth)/2, paint);
            canvas.drawLine(50, (clipWidth+height)/2, width-50, (clipWidth+height)/2, paint);
            canvas.drawLine(50,(height-clipWidth)/2, 50, (clipWidth+height)/2, paint);
            canvas.drawLine(width-50,(height-clipWidth)/2, width-50, (clipWidth+height)/2, paint);
        }
    }
}
