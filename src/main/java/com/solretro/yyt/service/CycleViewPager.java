package com.solretro.yyt.service;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * The banner pager: image pages with a row of dots, optionally looping and playing by itself. The
 * same component as CycleLayoutPager, for image pages that report taps.
 */
public class CycleViewPager extends CycleLayoutPager {
	private OnPageClickListener listener;

	public CycleViewPager() {
	}

	/**
	 * In loop mode the first and last pages are wrap-around copies: they get no dot and the pager
	 * opens on page 1. A tap reports the page's own position, copies included. Unlike
	 * CycleLayoutPager's, it shows the content area again after an empty list, and it starts from
	 * the first page when not looping too.
	 */
	public void setPages(List<ImageView> views, OnPageClickListener listener) {
		this.listener = listener;
		for (int i = 0; i < views.size(); i++) {
			// A final copy of i, so each page's listener reports its own index.
			final int index = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The field is read at tap time, so taps go to the listener from the latest
					// setPages call.
					if (CycleViewPager.this.listener != null) {
						CycleViewPager.this.listener.onPageClick(index, view);
					}
				}
			});
		}
		if ( views.size() != 0 ) {
			contentLayout.setVisibility(View.VISIBLE);
			// In loop mode page 0 is a wrap-around copy, so the pager opens on page 1.
			currentPosition = isInfiniteLoop() ? 1 : 0;
		}
		setPagesAt(views, null, 0);
	}

	public static interface OnPageClickListener {
		void onPageClick(int position, View view);
	}

	/**
	 * Leaves loop mode as setInfiniteLoop set it. Requires onCreateView to have run first,
	 * otherwise handler is still null.
	 */
	@Override
	public void setAutoPlayEnabled(
			boolean isAutoPlayEnable) {
		// super.setAutoPlayEnabled changes loop mode, so the current loop setting is saved and
		// restored around the call.
		boolean infiniteLoop = isInfiniteLoop();
		super.setAutoPlayEnabled(isAutoPlayEnable);
		setInfiniteLoop(infiniteLoop);
	}
}
