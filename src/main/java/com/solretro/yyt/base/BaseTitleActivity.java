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

/**
 * Base activity that puts a shared title bar above the subclass layout. It can optionally stretch
 * a blank strip under the bar when the user drags down, then snap it back on release.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    private LinearLayout all;
    private LinearLayout upLayout;
    private LinearLayout.LayoutParams upParams;
    private int direct = 0;
    private int x2;
    private int x_2;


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

    @Override
    public void setContentView(int layoutResID) {
        all = new LinearLayout(this);
        all.setOrientation(LinearLayout.VERTICAL);
        all.setBackgroundColor(Color.parseColor("#F2F2F2"));
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mtitle, null, false);
        all.addView(view);

        upLayout = new LinearLayout(this);
        upLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Starts at height 0. onTouchEvent grows it while dragging.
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

    public void setScroll(boolean b) {
        isScroll = b;
    }

    @TargetApi(11)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The name x_2 aside, these track vertical Y positions.
        if (isScroll) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x_2 = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = (int) event.getY();
                    int dis = x2 - x_2;
                    x_2 = x2;
                    // Height never goes below 0. A move that would take it negative is ignored,
                    // but x_2 is still updated.
                    if (direct + dis >= 0) {
                        direct += dis;
                        upParams.height = direct;
                        upLayout.setLayoutParams(upParams);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Keeps the released height so the animation can shrink it from dd to 0 over
                    // 200 ms. direct is reset at once, so a new drag starts from 0.
                    final int dd = direct;
                    direct = 0;

                    ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            upParams.height = (int) (dd - dd * (Float) animation.getAnimatedValue());
                            upLayout.setLayoutParams(upParams);
                        }
                    });
                    valueAnimator.start();

                    break;
            }

            // When scrolling is on, touches are reported as unhandled and the base touch handling
            // is skipped.
            return false;
        } else {
            return super.onTouchEvent(event);
        }

    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.textview_title)).setText(title);
    }
}
