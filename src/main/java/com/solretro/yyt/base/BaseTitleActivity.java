/*
 * Lays out a subclass screen under a shared title bar and a strip of adjustable height. When
 * enabled through setScroll, vertical drags stretch that strip, and it springs back on release. As
 * with any Activity, drags reach onTouchEvent only when no child view has consumed the touch.
 * stripHeight tracks the drag, while upParams and upLayout carry the height to the screen.
 */
package com.solretro.yyt.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;

public abstract class BaseTitleActivity extends BaseActivity {
    private LinearLayout all;
    private LinearLayout upLayout;
    private LinearLayout.LayoutParams upParams;
    /**
     * Strip height during the current drag, in px; never below 0 and reset to 0 on release.
     */
    private int stripHeight = 0;
    private int currentY;
    /**
     * Y of the previous touch event; each move measures its distance from here.
     */
    private int lastY;


    private boolean isScroll = false;


    @Override
    public abstract void onClickEvent(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setBackButton() {
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setBaseClickListener(int id) {
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Unlike BaseSerchActivity there is no overlay: the layout goes straight into the vertical
     * root after the title and the 0-high strip.
     */
    @Override
    public void setContentView(int layoutResID) {
        all = new LinearLayout(this);
        all.setOrientation(LinearLayout.VERTICAL);
        all.setBackgroundColor(Color.parseColor("#F2F2F2"));
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mtitle, null, false);
        all.addView(view);

        upLayout = new LinearLayout(this);
        upLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        upParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this), 0);
        upLayout.setLayoutParams(upParams);
        all.addView(upLayout);

        View view2 = LayoutInflater.from(this).inflate(layoutResID, null, false);
        LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view2.setLayoutParams(outParams);
        all.addView(view2);

        super.setContentView(all);


    }

    public void setContentView2(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Off by default; while off, touches go to the normal Activity handling.
     */
    public void setScroll(boolean b) {
        isScroll = b;
    }

    @TargetApi(11)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = (int) event.getY();
                    // Example: down at y 100, then a move to 130 gives dis 30 and height 30. A
                    // move to 110 gives dis -20 and height 10. A move to 90 gives dis -20, which
                    // would make -10, so the height stays 10.
                    int dis = currentY - lastY;
                    lastY = currentY;
                    // Height never goes below 0. A move that would take it negative is ignored,
                    // but lastY is still updated.
                    if (stripHeight + dis >= 0) {
                        stripHeight += dis;
                        upParams.height = stripHeight;
                        upLayout.setLayoutParams(upParams);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Keeps the released height so the animation can shrink it to 0 over 200 ms.
                    // stripHeight is reset at once, so a new drag starts from 0.
                    final int releasedHeight = stripHeight;
                    stripHeight = 0;

                    // Animates a value from 0 to 1 over 200 ms.
                    ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The height falls linearly from the released value: with 80 px
                            // released, 0.5 gives 40 and 1.0 gives 0.
                            upParams.height = (int) (releasedHeight - releasedHeight * (Float) animation.getAnimatedValue());
                            upLayout.setLayoutParams(upParams);
                        }
                    });
                    valueAnimator.start();

                    break;
            }

            // While scrolling is on, the event is never reported as handled.
            return false;
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * textview_title comes from layout_mtitle, so this works only after setContentView.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.textview_title)).setText(title);
    }
}
