/*
 * Fragment that shows caller-supplied views in a pager with a row of indicator dots, optionally
 * looping and auto-advancing. onCreateView inflates the layout and creates the handler, and
 * setPagesAt builds the dots and adapter. onPageSelected keeps currentPosition and the active dot
 * in step, while autoScrollTask and the handler form a self-rescheduling timer. In loop mode the
 * list holds a copy page at each end, and landing on a copy is undone by a jump without animation
 * once scrolling stops. Call setInfiniteLoop or setAutoPlayEnabled after onCreateView but before
 * setPagesAt.
 */
package com.solretro.yyt.service;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvavia.appfragment.utils.view.ScrollGridView;
import com.solretro.yyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("NewApi")
public class CycleLayoutPager extends
		Fragment implements ViewPager.OnPageChangeListener {
	private List<View> pageViews  = new ArrayList<View>();
	private BaseViewPager viewPager,outerViewPager;
	private CyclePagerAdapter adapter;
	private ImageView[] indicators;
	/**
	 * Auto-play delay in milliseconds; it is also the base of the recent-swipe check in
	 * autoScrollTask.
	 */
	private int intervalMillis = 5000;
	protected FrameLayout contentLayout;
	private LinearLayout indicatorLayout;
	private PageCallback callback;
	/**
	 * Adapter index of the current page. In loop mode, after onPageSelected it always points at a
	 * real page and never at an end copy.
	 */
	protected int currentPosition = 0;
	
	private boolean dragging = false,infiniteLoop = false,autoPlayEnabled = false;
	/**
	 * Time of the last automatic advance or settled scroll, used to hold off auto-play after a
	 * user swipe.
	 */
	private long lastScrollTime = 0l;
	/**
	 * Message codes that tell the handler whether to advance a page or only wait another interval.
	 */
	private int switchMessage = 100,idleMessage= 101;
	private AutoScrollHandler handler;
	public CycleLayoutPager() {
	}


	/**
	 * The current page is marked by a disabled dot: every dot is enabled, then only the one at
	 * index is disabled. An out-of-range index such as -1 leaves no dot marked.
	 */
	private void selectIndicator(int index) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setEnabled(true);
		}
		if (index >= 0 && indicators.length > index) {
			indicators[index].setEnabled(false);
		}
	}

	/**
	 * 设置指示器的位置
	 */
	public void layoutIndicatorBottomCenter() {
		// These RelativeLayout params only take effect when indicatorLayout's parent is a
		// RelativeLayout.
		RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(indicatorParams);
	}

	public void setPages(List<ScrollGridView> pageViews,
			PageCallback callback) {
		this.setPagesAt(pageViews, callback, 0);
	}

	public void setPagesAt(List<? extends View> views,
			PageCallback callback, int position) {
		this.callback = callback;
		pageViews.clear();
		
		// An empty list hides the whole pager and returns before any dots or adapter are built.
		if ( views.size() == 0 ) {
			contentLayout.setVisibility(View.GONE);
			return;
		}
		
		pageViews.addAll(views);
		int len = views.size();
		indicators = new ImageView[len];
		// in loop mode the first and last pages are wrap-around copies without an indicator
		if ( infiniteLoop ) {
			// Example: five views in loop mode give three dots, one for each real page.
			len-=2;
			indicators = new ImageView[len];
		}
		indicatorLayout.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {

			View parentView = LayoutInflater
					.from(getActivity()).inflate(
							R.layout.view_cycle_viewpager_indicator_gray, null);

			indicators[i] = (ImageView) parentView
					.findViewById(R.id.image_indicator);
			indicatorLayout.addView(parentView);

		}
		adapter = new CyclePagerAdapter();
		selectIndicator(0);
		// Keeps up to three pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// An out-of-range position falls back to the first page. In loop mode the index then
		// shifts one past the leading copy, so position 0 with five views opens item 1.
		if ((position < 0)
				|| (position >= views.size())) {
			position = 0;
		}
		if ( infiniteLoop ) {
			position = position + 1;
		}
		viewPager.setCurrentItem(position);	
	}

	public static interface PageCallback {
	}

	/**
	 * Serves the stored views themselves rather than inflating new ones, so a view must have no
	 * parent when it is added, and destroyItem must detach it again.
	 */
	private class CyclePagerAdapter extends PagerAdapter {

		public View createPageView(ViewGroup container, int index) {
			View v = pageViews.get(index);
			if (callback != null) {
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = (View) object;
			container.removeView(v);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and re-create every page whenever the adapter
			// reports a change.
			return POSITION_NONE;
		}
	}

	public boolean isInfiniteLoop() {
		return infiniteLoop;
	}

	public void setInfiniteLoop(
			boolean isInfiniteLoop) {
		this.infiniteLoop = isInfiniteLoop;
	}

	public void setAutoPlayInterval(int intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	/**
	 * Enabling auto-play also forces loop mode and schedules the first tick. The handler is
	 * created in onCreateView, so this must be called after it.
	 */
	public void setAutoPlayEnabled(
			boolean isAutoPlayEnable) {
		this.autoPlayEnabled = isAutoPlayEnable;
		infiniteLoop = true;
		if(isAutoPlayEnable)
		    handler.postDelayed(autoScrollTask , intervalMillis);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity())
				.inflate(R.layout.view_cycle_viewpager_contet, null);
		viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view
				.findViewById(R.id.layout_viewpager_indicator);
		contentLayout = (FrameLayout) view
				.findViewById(R.id.layout_viewager_content);
		
		handler = new AutoScrollHandler(getActivity()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Advances to (currentPosition + 1) modulo the page count. With five pages in loop
				// mode and currentPosition 3, the next item is 4, the trailing copy, which
				// onPageSelected maps back to 1.
				if (msg.what == switchMessage
						&& pageViews.size() != 0) {
					// While the user is dragging, the page is left alone, but the timer is still
					// rescheduled below.
					if (!dragging) {
						int count = pageViews.size() + 1;
						int nextItem = (currentPosition + 1)
								% pageViews.size();
						viewPager.setCurrentItem(nextItem, true);
						if ( nextItem == count ) {
							viewPager.setCurrentItem(1, false);
						}
					}
					lastScrollTime = System
							.currentTimeMillis();
					// Pending ticks are removed first so repeated messages do not stack up extra
					// timers.
					handler.removeCallbacks(autoScrollTask);
					handler.postDelayed(autoScrollTask,
							intervalMillis);
				} else if (msg.what == idleMessage
						&& pageViews.size() != 0) {
					handler.removeCallbacks(autoScrollTask);
					handler.postDelayed(autoScrollTask,
							intervalMillis);
				}
			}
			
		};
		return view;
	}

	final Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			// Returning without sending a message ends the chain, because nothing reschedules this
			// task until setAutoPlayEnabled posts it again.
			if (getActivity() == null
					|| getActivity().isFinishing()
					|| autoPlayEnabled == false) {
				return;
			}
			// A scroll within the last interval minus 500 ms defers the advance. With 5000 ms, a
			// swipe 3000 ms ago gives 3000 > 4500 false, so an idle message waits another full
			// interval.
			if (System.currentTimeMillis() - lastScrollTime > intervalMillis - 500) {
				handler.sendEmptyMessage(switchMessage);
			} else {
				handler.sendEmptyMessage(idleMessage);
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		// dragging blocks automatic advances while a finger moves the pager; it is cleared on both
		// settling and idle.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragging = true;
			return;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Re-enables swiping on an enclosing pager once this one has stopped.
			if ( outerViewPager != null ) {
				outerViewPager.setScrollable(true);
			}
			lastScrollTime = System.currentTimeMillis();
			// Jumps without animation to currentPosition, which completes a wrap from an end copy
			// to its real page. The reset lastScrollTime also holds off auto-play.
			viewPager.setCurrentItem(currentPosition, false);
		}
		dragging = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example with five views in loop mode: selecting 0 gives currentPosition 3 and dot 2,
		// selecting 4 gives currentPosition 1 and dot 0, and selecting 2 gives dot 1.
		int count = pageViews.size();
		int indicatorIndex = position;
		currentPosition = indicatorIndex;
		if ( infiniteLoop ) {
			if ( indicatorIndex == 0 ) {
				currentPosition = count - 2;
			} else if ( indicatorIndex == count - 1 ) {
				currentPosition = 1;
			}
			indicatorIndex = currentPosition - 1;
		}
		selectIndicator(indicatorIndex);
	}
}
