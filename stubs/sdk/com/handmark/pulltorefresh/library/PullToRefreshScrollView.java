/*
 * Stand-in for the third-party library Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * in the modified form this app uses. Written for this project from what the app's code calls;
 * it is not the library's source.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh around a ScrollView; children given to this view go into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        if (child == null) {
            return true;
        }
        int viewport = mRefreshableView.getHeight() - mRefreshableView.getPaddingTop()
                - mRefreshableView.getPaddingBottom();
        return mRefreshableView.getScrollY() >= Math.max(0, child.getHeight() - viewport);
    }
}
