/*
 * Stand-in for the third-party library Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * in the modified form this app uses. Written for this project from what the app's code calls;
 * it is not the library's source.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/** Pull-to-refresh around a list; the list sits in a FrameLayout that also holds the empty view. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context, mode, animationStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /** Makes the view the list's empty view and puts it in this layout if it is not shown elsewhere. */
    public final void setEmptyView(View newEmptyView) {
        mRefreshableView.setEmptyView(newEmptyView);
        attachEmptyView(newEmptyView);
    }

    /**
     * Places an empty view over the list. A view with no parent, or one whose parent is outside this
     * view's hierarchy (such as the root of a layout inflated without a parent), is moved into the
     * list's FrameLayout; the previous empty view is taken out of it.
     */
    final void attachEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null && emptyView != newEmptyView && emptyView.getParent() == wrapper) {
            wrapper.removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView == null || newEmptyView.getParent() == wrapper) {
            return;
        }
        ViewParent parent = newEmptyView.getParent();
        if (parent != null && newEmptyView.getRootView() == getRootView()) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(newEmptyView);
        }
        ViewGroup.LayoutParams own = newEmptyView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                own != null ? own.width : ViewGroup.LayoutParams.MATCH_PARENT,
                own != null ? own.height : ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        wrapper.addView(newEmptyView, params);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        int childCount = mRefreshableView.getChildCount();
        if (adapter == null || adapter.isEmpty() || childCount == 0) {
            return true;
        }
        return mRefreshableView.getLastVisiblePosition() >= mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(childCount - 1).getBottom()
                <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
