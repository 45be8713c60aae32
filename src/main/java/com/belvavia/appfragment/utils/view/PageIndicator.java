/*
 * Slides a bar view under a row of title views as a ViewPager scrolls, and marks the selected
 * title. setup stores the titles, registers for page events and, after a short delay, sizes the
 * bar to the widest title and centres it under the first one. onPageScrolled converts the pager's
 * pixel offset into a horizontal offset between title centres and animates the bar from its
 * previous target to the new one. onPageSelected updates each title's selected state.
 */
package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ArrayList<View> indicatorViews = new ArrayList<View>();

    /**
     * Start and end of the current slide, measured from the bar's laid-out position. Each new
     * scroll event starts from the previous end, so animations chain without jumps.
     */
    private float startX = 0;
    private float endX = 0;
    private void animateIndicator(){

        TranslateAnimation translate = new TranslateAnimation(startX,endX,0,0);
        // fillAfter keeps the bar at the animation's end offset, because a TranslateAnimation does
        // not move the view's layout position.
        translate.setFillAfter(true);
        translate.setDuration(100);
        this.startAnimation(translate);
    }

    public void setup(ViewPager pager,View...views){
        viewPager = pager;
        for (View v:views) {
            indicatorViews.add(v);
        }
        // setOnPageChangeListener replaces any listener previously set on the pager this way.
        viewPager.setOnPageChangeListener(this);


        //Indicator should line up with first title no matter how width of indicator is
        Handler handler = new Handler(Looper.getMainLooper());
        // The 30 ms delay gives the titles a chance to be laid out; widths read before layout
        // would be 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int maxWidth=0;
                for (View v: indicatorViews) {
                    if(v.getWidth()>maxWidth){
                        maxWidth = v.getWidth();
                    }
                }
                ViewGroup.LayoutParams params = PageIndicator.this.getLayoutParams();

                if(indicatorViews.size()>0 && params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
                    View v = indicatorViews.get(0);
                    // Centres the bar under the first title. Example: a title at left 40 and 200
                    // wide with maxWidth 240 gives a margin of 40 + (200 − 240) / 2 = 20.
                    mParams.setMargins(v.getLeft() + (v.getWidth() - maxWidth) / 2, mParams.topMargin, mParams.rightMargin, mParams.bottomMargin);
                }
                params.width = maxWidth;
                PageIndicator.this.setLayoutParams(params);
            }
        }, 30);




    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Any unknown position is ignored. On the last page there is no next title, so the bar
        // moves toward the last title itself and rests under it.
        if(position < 0 || position >= indicatorViews.size()){
            return;
        }
        // A pager width of 0 would make the rate below infinite or NaN.
        if(viewPager.getWidth() == 0){
            return;
        }

        View firstView = indicatorViews.get(0);
        View startTitle = indicatorViews.get(position);
        View endTitle = indicatorViews.get(Math.min(position+1, indicatorViews.size()-1));

        // Distance between the centres of the start title and the first title: the difference in
        // lefts plus half the difference in widths.
        int startCenterX = startTitle.getLeft()-firstView.getLeft()+(startTitle.getWidth()-firstView.getWidth())/2;
        int titleDistance = endTitle.getLeft()-startTitle.getLeft()+(endTitle.getWidth()-startTitle.getWidth())/2;

        // Converts pager pixels into bar pixels. Example: titles 300 px apart and a 1080 px pager
        // give a rate ≈ 0.278, so 540 px of scroll moves the bar 150 px.
        float pageTransitionRate = titleDistance/(float)viewPager.getWidth();


        startX = endX;
        endX = startCenterX+(positionOffsetPixels*pageTransitionRate);
        animateIndicator();




    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one title is selected when the position is in range; any other position clears
        // them all.
        for (int i = 0,size=indicatorViews.size(); i <size; i++) {
            indicatorViews.get(i).setSelected(position==i);
        }

    }

}
