/*
 * Extends the pull-to-refresh library's adapter view base, using a sticky-header ListView as the
 * refreshable view. When loading layouts are enabled in the styled attributes (the default),
 * handleStyledAttributes adds a second header and footer loading layout inside the list itself.
 * The footer also holds a hidden "load finished" text. During a refresh, onRefreshing hides the
 * library's own loading layout and shows the in-list one, so the indicator scrolls with the rows,
 * and onReset swaps them back. createLoadingLayoutProxy, onRefreshing and onReset all rely on the
 * in-list layouts that handleStyledAttributes built.
 */
package com.solretro.yyt.healthservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefershHeaderListView extends PullToRefreshAdapterViewBase {

    /**
     * These containers and loading layouts, and tvLoadFinish, exist only after
     * handleStyledAttributes has run with loadingLayoutsEnabled true.
     */
    private FrameLayout footerContainer;
    private FrameLayout headerContainer;
    private LoadingLayout footerLoadingLayout;
    private LoadingLayout headerLoadingLayout;

    private boolean loadingLayoutsEnabled;
    private TextView tvLoadFinish;


    public PullToRefershHeaderListView(Context context) {
        super(context);
    }


    public PullToRefershHeaderListView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefershHeaderListView(Context context,Mode mode) {
        super(context, mode);
    }

    public PullToRefershHeaderListView(Context context,Mode mode,AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: at
     * density 1.5, 5 dp gives 7.5 + 0.5 = 8.0, which becomes 8.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The created list becomes mRefreshableView, which the overrides below cast back to
        // ListView.
        return createListView(context, attrs);
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv = createStickyListView(context, attrs);
        // Gives the list the platform's standard list id.
        lv.setId(android.R.id.list);
        return lv;
    }
    protected ListView createStickyListView(Context context, AttributeSet attrs) {
        return new StickyListHeadersListView(context, attrs);
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // Adds the in-list layouts to the library's proxy so that calls on the proxy reach them
        // too. Each end is added only if it was requested and the current mode shows that end.
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

        if (loadingLayoutsEnabled) {
            Mode mode = getMode();

            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy.addLayout(headerLoadingLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                proxy.addLayout(footerLoadingLayout);
            }
        }
        return proxy;
    }

    public TextView getTvLoadFinish() {
        return tvLoadFinish;
    }

    @Override
    protected void handleStyledAttributes(TypedArray attrs) {
        super.handleStyledAttributes(attrs);

        // Reads the enable flag at index 11, defaulting to true when it is absent.
        loadingLayoutsEnabled = attrs.getBoolean(11, true);
        if (loadingLayoutsEnabled) {

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // The header container is added with isSelectable false, so it never acts as a
            // selectable list item. The loading layout inside it starts hidden until onRefreshing
            // shows it.
            headerContainer = new FrameLayout(getContext());
            headerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, attrs);
            headerLoadingLayout.setVisibility(View.GONE);
            headerContainer.addView(headerLoadingLayout, lp);
            ((ListView) mRefreshableView).addHeaderView(headerContainer, null, false);

            footerContainer = new FrameLayout(getContext());
            footerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, attrs);
            footerLoadingLayout.setVisibility(View.GONE);
            // Gray text, hidden until setLoadFinishText or setTvLoadFinishVis shows it, sized 30
            // dp high with a 10 dp top margin inside the footer container.
            tvLoadFinish = new TextView(getContext());
            tvLoadFinish.setTextColor(Color.GRAY);
            tvLoadFinish.setVisibility(GONE);
            footerContainer.addView(footerLoadingLayout, lp);
            FrameLayout.LayoutParams lpTv = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTv.gravity = Gravity.CENTER_HORIZONTAL;
            lpTv.height = dpToPx(getContext(), 30);
            lpTv.topMargin = dpToPx(getContext(), 10);
            footerContainer.addView(tvLoadFinish, lpTv);
            footerContainer.setBackgroundColor(Color.parseColor("#F2F2F2"));
            ((ListView) mRefreshableView).addFooterView(footerContainer, null, false);

            // Manually set this Scrolling view to Scrolling while Refreshing...
            if (!attrs.hasValue(16)) {
                // Enabled only when index 16 holds no value, so an explicit value there keeps its
                // own setting.
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    @Override
    protected void onRefreshing(final boolean doScroll) {
        /**
         * If we're not showing the Refreshing view, or the list is empty, then
         * the header/footer views won't show so we use the normal method.
         */
        ListAdapter adapter = ((ListView) mRefreshableView).getAdapter();
        if (!loadingLayoutsEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }

        // Passes false so that the base class does not scroll; this method does its own scrolling
        // below once the in-list view is in place.
        super.onRefreshing(false);

        final LoadingLayout origLoadingView, listViewLoadingView, oldListViewLoadingView;
        final int selection, scrollToY;

        // Chooses the end. Pull-from-end and manual refresh use the footer and the last row; any
        // other mode uses the header and row 0. scrollToY offsets the current scroll by that end's
        // size, so a scroll of -150 with a 100 px header gives -50.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                origLoadingView = getFooterLayout();
                listViewLoadingView = footerLoadingLayout;
                oldListViewLoadingView = headerLoadingLayout;
                // getCount counts the header and footer views added in handleStyledAttributes, so
                // count - 1 is the footer row.
                selection = ((ListView) mRefreshableView).getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                origLoadingView = getHeaderLayout();
                listViewLoadingView = headerLoadingLayout;
                oldListViewLoadingView = footerLoadingLayout;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // Hide our original Loading View
        origLoadingView.reset();
        origLoadingView.hideAllViews();

        // Make sure the opposite end is hidden too
        oldListViewLoadingView.setVisibility(View.GONE);

        // Show the ListView Loading View and set it to refresh.
        listViewLoadingView.setVisibility(View.VISIBLE);
        // Puts the in-list layout into its refreshing state, since it is now the visible
        // indicator.
        listViewLoadingView.refreshing();

        if (doScroll) {
            // We need to disable the automatic visibility changes for now
            disableLoadingLayoutVisibilityChanges();

            // We scroll slightly so that the ListView's header/footer is at the
            // same Y position as our normal header/footer
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            ((ListView) mRefreshableView).setSelection(selection);

            // Smooth scroll as normal
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onReset() {
        /**
         * If the extras are not enabled, just call up to super and return.
         */
        if (!loadingLayoutsEnabled) {
            super.onReset();
            return;
        }

        final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
        final int scrollToHeight, selection;
        final boolean scrollLvToEdge;

        // scrollLvToEdge is true only when the list is within one row of that end. For the header,
        // a first visible position of 0 or 1 qualifies but 2 does not. For the footer with 20
        // rows, a last visible position of 18 or 19 qualifies.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLoadingLayout;
                scrollToHeight = getFooterSize();
                selection = ((ListView) mRefreshableView).getCount() - 1;
                scrollLvToEdge = Math.abs(((ListView) mRefreshableView).getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingLayout;
                scrollToHeight = -getHeaderSize();
                selection = 0;
                scrollLvToEdge = Math.abs(((ListView) mRefreshableView).getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
            // Set our Original View to Visible
            originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            /**
             * Scroll so the View is at the same Y as the ListView
             * header/footer, but only scroll if: we've pulled to refresh, it's
             * positioned correctly
             */
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                ((ListView) mRefreshableView).setSelection(selection);
                // Scrolls by the end's size with the opposite sign to onRefreshing's offset, so
                // the outer layout takes the place where the in-list one was.
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

    /**
     * tvLoadFinish is null unless loadingLayoutsEnabled was true in handleStyledAttributes.
     */
    public void setTvLoadFinishVis(boolean visible) {
        tvLoadFinish.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Makes the text visible before setting it.
     */
    public void setLoadFinishText(String content) {
        setTvLoadFinishVis(true);
        tvLoadFinish.setText(content);
    }
}
