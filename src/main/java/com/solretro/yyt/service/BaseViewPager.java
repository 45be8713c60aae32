/*
 * A scrollability flag gates touch interception, and CycleLayoutPager re-enables an outer pager
 * through setScrollable once its own scroll settles.
 */
package com.solretro.yyt.service;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;

/**
 * ViewPager whose swiping can be switched off; reports an analytics event when it intercepts touches.
 */
public class BaseViewPager extends ViewPager
{

	private Context context;
	public BaseViewPager(Context ctx)
	{
		super(ctx);
		this.context = ctx;
	}

	public BaseViewPager(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);
		this.context = ctx;
	}

	/**
	 * Starts true. While it is false the pager never intercepts, so child views receive every
	 * touch and no swipe begins.
	 */
	private boolean scrollable = true;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if ( scrollable ) {
			// Fires on each event passed through interception, which can be several times per
			// gesture rather than once per swipe.
			MobclickAgent.onEvent(context, "slideAdvertisement");
            return super.onInterceptTouchEvent(event);
        }
		return false;
	}
	
	public void setScrollable(boolean s) {
		scrollable = s;
	}
	
}
