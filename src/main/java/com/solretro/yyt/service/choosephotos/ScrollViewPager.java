/*
 * A ViewPager whose finger swiping can be turned off through setEnableTouchScroll; page changes
 * made from code are not affected.
 */
package com.solretro.yyt.service.choosephotos;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {

	/**
	 * When false, interception returns true, so children receive no touches, and onTouchEvent
	 * returns false, so the pager does not scroll.
	 */
	private boolean enableTouchScroll = true;

	public void setEnableTouchScroll(boolean enable) {
		enableTouchScroll = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (enableTouchScroll) {
			// An IllegalArgumentException thrown by the base interception is caught and treated as
			// not intercepting.
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				return false;
			}
		} else return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enableTouchScroll) {
			return super.onTouchEvent(event);
		} else
			return false;
	}

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

}
