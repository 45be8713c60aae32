/*
 * A GridView that measures to the full height of its content instead of scrolling itself, for use
 * inside a scrolling parent.
 */
package com.belvavia.appfragment.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

	public ScrollGridView(Context context,AttributeSet attrs,int defStyle) {
	    super(context,attrs,defStyle);
	}

	public ScrollGridView(Context context,AttributeSet attrs) {
	    super(context,attrs);
	}

	public ScrollGridView(Context context) {
	    super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
	    // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec;
	    // with AT_MOST, the grid takes the height of all its rows.
	    heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE 
	    >> 2,MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}

}
