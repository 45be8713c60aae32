/*
 * Stand-in for the third-party library Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * in the modified form this app uses. Written for this project from what the app's code calls;
 * it is not the library's source.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The strip shown at one end while pulling or refreshing: a small spinner and a label. */
public class LoadingLayout extends FrameLayout {

    private static final int PHASE_PULL = 0;
    private static final int PHASE_RELEASE = 1;
    private static final int PHASE_REFRESHING = 2;

    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private int phase = PHASE_PULL;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        boolean atStart = mode != PullToRefreshBase.Mode.PULL_FROM_END;
        pullLabel = atStart ? "下拉刷新" : "上拉加载更多";
        releaseLabel = atStart ? "松开刷新" : "松开加载更多";
        refreshingLabel = "正在加载...";

        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = padding;
        content.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addView(label, labelParams);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setPadding(0, padding, 0, padding);
        showPhase();
    }

    public final void pullToRefresh() {
        phase = PHASE_PULL;
        showPhase();
    }

    public final void releaseToRefresh() {
        phase = PHASE_RELEASE;
        showPhase();
    }

    public final void refreshing() {
        phase = PHASE_REFRESHING;
        showPhase();
    }

    public final void reset() {
        phase = PHASE_PULL;
        showPhase();
    }

    /** Hides the content and collapses the layout; the owner makes it visible again. */
    public final void hideAllViews() {
        content.setVisibility(INVISIBLE);
        setVisibility(GONE);
    }

    /** Shows the content again after hideAllViews. */
    public final void showInvisibleViews() {
        content.setVisibility(VISIBLE);
    }

    public void setPullLabel(CharSequence text) {
        pullLabel = text;
        showPhase();
    }

    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
        showPhase();
    }

    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
        showPhase();
    }

    private void showPhase() {
        if (phase == PHASE_REFRESHING) {
            label.setText(refreshingLabel);
            progress.setVisibility(View.VISIBLE);
        } else {
            label.setText(phase == PHASE_RELEASE ? releaseLabel : pullLabel);
            progress.setVisibility(View.GONE);
        }
    }
}
