/*
 * Stand-in for the third-party library Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * in the modified form this app uses. Written for this project from what the app's code calls;
 * it is not the library's source.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh around a ListView. The list has a header row at position 0 (so adapter item n is
 * list position n + 1, as the callers expect) and a footer row holding the "no more content" text.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    // Set while the base constructor builds the list, so it has no initializer.
    private TextView tvLoadFinish;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new InternalListView(context, attrs);
        list.setId(android.R.id.list);
        list.addHeaderView(new FrameLayout(context), null, false);

        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        tvLoadFinish = new TextView(context);
        tvLoadFinish.setTextColor(Color.GRAY);
        tvLoadFinish.setPadding(0, padding, 0, padding);
        tvLoadFinish.setVisibility(GONE);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(tvLoadFinish, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        list.addFooterView(footer, null, false);
        return list;
    }

    public TextView getTvLoadFinish() {
        return tvLoadFinish;
    }

    public void setLoadFinishText(String content) {
        setTvLoadFinishVis(true);
        tvLoadFinish.setText(content);
    }

    public void setTvLoadFinishVis(boolean visible) {
        tvLoadFinish.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A ListView whose setEmptyView also places the empty view in this layout. */
    private class InternalListView extends ListView {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
            attachEmptyView(emptyView);
        }
    }
}
