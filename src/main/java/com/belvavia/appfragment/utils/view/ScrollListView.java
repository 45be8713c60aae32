/*
 * A ListView that measures to the full height of all its rows instead of scrolling itself, for
 * placement inside another scrolling container.
 */
package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {

	public ScrollListView(Context context,AttributeSet attrs,int defStyle) {
	super(context,attrs,defStyle);
	}

	public ScrollListView(Context context,AttributeSet attrs) {
	super(context,attrs);
	}

	public ScrollListView(Context context) {
	super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can hold lets the list report the combined
		// height of its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE 
			>> 2,MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
}
