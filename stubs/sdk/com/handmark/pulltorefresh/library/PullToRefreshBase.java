/*
 * Stand-in for the third-party library Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * in the modified form this app uses. Written for this project from what the app's code calls;
 * it is not the library's source.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical LinearLayout holding a header loading layout, the refreshable view (inside a
 * FrameLayout) and a footer loading layout. The header or footer is shown while a pull or a
 * refresh is going on at its end, and hidden (GONE) otherwise.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Older name of PULL_FROM_START. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Accepted by a constructor; the loading layouts of this stand-in have a single look. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /** This stand-in only pulls vertically. */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Size of the styled attribute array handed to handleStyledAttributes; no entry is defined. */
    private static final int STYLED_ATTRIBUTE_COUNT = 17;
    /** How far, in dp, a pull must go before releasing starts a refresh. */
    private static final float PULL_THRESHOLD_DP = 64f;

    protected T mRefreshableView;

    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean layoutVisibilityChangesEnabled = true;
    private OnRefreshListener2<T> onRefreshListener2;
    private int touchSlop;
    private int pullThreshold;
    private float initialX;
    private float initialY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density + 0.5f);
        // A view inflated from XML keeps PULL_FROM_START here, since ptrMode is not read; the
        // library takes its starting mode from that attribute.
        currentMode = restingMode();

        // The library's own attributes are not defined here, so every entry reads as unset.
        TypedArray styled = context.obtainStyledAttributes(attrs, new int[STYLED_ATTRIBUTE_COUNT]);

        mRefreshableView = createRefreshableView(context, attrs);
        // The refreshable view is built from the same attributes; it must not share this view's id.
        if (getId() != NO_ID && mRefreshableView.getId() == getId()) {
            mRefreshableView.setId(NO_ID);
        }
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, styled);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, styled);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        handleStyledAttributes(styled);
        styled.recycle();
        updateLoadingLayoutVisibility();
    }

    /** Children given to this view (for example from XML) go into the refreshable view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            // Other children join this layout itself; the library throws
            // UnsupportedOperationException when the refreshable view is not a ViewGroup.
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** True when the refreshable view shows its first content, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Hook for subclasses; the base class has no styled attributes of its own. */
    protected void handleStyledAttributes(TypedArray attrs) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode);
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return createLoadingLayoutProxy(includeStart, includeEnd);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        // The laid-out height of the header; the library returns the loading layout's content size
        // instead.
        return headerLayout.getHeight();
    }

    protected final int getFooterSize() {
        // The laid-out height of the footer; the library returns the loading layout's content size
        // instead.
        return footerLayout.getHeight();
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (!isRefreshing() && !beingDragged) {
            currentMode = restingMode();
        }
        updateLoadingLayoutVisibility();
    }

    /** The end being pulled or refreshed, or when idle the end a refresh would use. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    /** This stand-in always shows the loading layout while refreshing. */
    public final boolean getShowViewWhileRefreshing() {
        return true;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * Shows the refreshing state at the start end (or the end the mode allows) and calls the refresh
     * listener as a pull would: once the header has been scrolled in (a posted step), or at once.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = restingMode();
            setState(State.MANUAL_REFRESHING, doScroll);
            if (!doScroll) {
                callRefreshListener();
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshing()) {
                        callRefreshListener();
                    }
                }
            });
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    /** Stops the base class from showing or hiding the loading layouts until the next reset. */
    protected void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    protected final void setHeaderScroll(int value) {
        scrollTo(0, value);
    }

    /** Scrolls to the value at once; this stand-in does not animate. */
    protected final void smoothScrollTo(int scrollValue) {
        scrollTo(0, scrollValue);
    }

    protected void onRefreshing(boolean doScroll) {
        if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.refreshing();
        } else {
            footerLayout.refreshing();
        }
        updateLoadingLayoutVisibility();
        if (doScroll) {
            smoothScrollTo(0);
        }
    }

    protected void onReset() {
        beingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        currentMode = restingMode();
        updateLoadingLayoutVisibility();
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    // Without scrolling while refreshing, a drag is taken away from the content.
                    return !scrollingWhileRefreshingEnabled && movedBeyondSlop(event);
                }
                return beingDragged || startPullIfPossible(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing()) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    updatePull(event);
                } else {
                    startPullIfPossible(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Only ACTION_UP refreshes, and no listener is needed for it; the library also
                // refreshes on ACTION_CANCEL, and it resets when no refresh listener is set.
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(State.REFRESHING, true);
                    callRefreshListener();
                } else {
                    setState(State.RESET, false);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    private Mode restingMode() {
        return mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    private boolean movedBeyondSlop(MotionEvent event) {
        float dy = event.getY() - initialY;
        return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - initialX);
    }

    private boolean startPullIfPossible(MotionEvent event) {
        if (!movedBeyondSlop(event)) {
            return false;
        }
        float dy = event.getY() - initialY;
        if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        beingDragged = true;
        setState(State.PULL_TO_REFRESH, false);
        updatePull(event);
        return true;
    }

    private void updatePull(MotionEvent event) {
        // Raw finger travel is compared with 64 dp (128 px at density 2) and nothing scrolls; the
        // library divides travel by a friction of 2, scrolls the header along and compares that
        // with the header's size.
        float pulled = currentMode == Mode.PULL_FROM_START ? event.getY() - initialY : initialY - event.getY();
        State newState = pulled >= pullThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (newState != state) {
            setState(newState, false);
        }
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        LoadingLayout current = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                current.pullToRefresh();
                updateLoadingLayoutVisibility();
                break;
            case RELEASE_TO_REFRESH:
                current.releaseToRefresh();
                updateLoadingLayoutVisibility();
                break;
            default:
                onRefreshing(doScroll);
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void updateLoadingLayoutVisibility() {
        if (!layoutVisibilityChangesEnabled) {
            return;
        }
        boolean active = state != State.RESET;
        boolean atStart = currentMode == Mode.PULL_FROM_START;
        boolean atEnd = currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY;
        headerLayout.setVisibility(active && atStart ? VISIBLE : GONE);
        footerLayout.setVisibility(active && atEnd ? VISIBLE : GONE);
    }
}
