/*
 * Stand-in for the third-party library StickyListHeaders
 * (com.emilsjolander.components.stickylistheaders), written for this project from what the app's
 * code calls; it is not the library's source.
 */
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that shows each section's header above the first row of the section and keeps the
 * header of the section at the top pinned while scrolling. A header shares a row with the first
 * item of its section, so list positions are the adapter's own positions (plus any header views
 * added with addHeaderView), for item clicks, scroll callbacks and setSelection alike.
 */
public class StickyListHeadersListView extends ListView {

    private SectionAdapter sectionAdapter;
    private View stickyHeader;
    private long stickyHeaderId;
    private boolean stickyHeaderValid;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stickyHeaderValid = false;
            invalidate();
        }

        @Override
        public void onInvalidated() {
            stickyHeaderValid = false;
            invalidate();
        }
    };

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A StickyListHeadersAdapter gets section headers; any other adapter is shown as a plain list. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (sectionAdapter != null) {
            sectionAdapter.delegate.unregisterDataSetObserver(dataObserver);
        }
        stickyHeaderValid = false;
        if (adapter instanceof StickyListHeadersAdapter) {
            sectionAdapter = new SectionAdapter((StickyListHeadersAdapter) adapter);
            adapter.registerDataSetObserver(dataObserver);
            super.setAdapter(sectionAdapter);
        } else {
            sectionAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /** Selects the row; a row inside a section is placed just below the pinned header. */
    @Override
    public void setSelection(int position) {
        int adapterPosition = position - getHeaderViewsCount();
        if (sectionAdapter != null && stickyHeader != null && adapterPosition > 0
                && adapterPosition < sectionAdapter.getCount() && !sectionAdapter.isSectionStart(adapterPosition)) {
            setSelectionFromTop(position, stickyHeader.getMeasuredHeight());
        } else {
            super.setSelection(position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectionAdapter.getCount()) {
            return;
        }
        int top = getPaddingTop();
        if (sectionAdapter.isSectionStart(first) && getChildAt(0).getTop() >= top) {
            // The row's own header is fully in sight.
            return;
        }
        View header = stickyHeaderFor(first);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's row pushes the pinned header up as it reaches it.
        int height = header.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= sectionAdapter.getCount()) {
                break;
            }
            if (sectionAdapter.isSectionStart(position)) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < top + height) {
                    top = nextTop - height;
                }
                break;
            }
        }

        int saved = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restoreToCount(saved);
    }

    private View stickyHeaderFor(int position) {
        long id = sectionAdapter.delegate.getHeaderId(position);
        if (stickyHeader == null || !stickyHeaderValid || id != stickyHeaderId) {
            stickyHeader = sectionAdapter.delegate.getHeaderView(position, stickyHeader, this);
            stickyHeaderId = id;
            stickyHeaderValid = true;
        }
        return stickyHeader;
    }

    /** Wraps the user's adapter so the first row of each section carries the section header. */
    private static final class SectionAdapter implements ListAdapter {

        final StickyListHeadersAdapter delegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        boolean isSectionStart(int position) {
            return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow
                    ? (SectionRow) convertView : new SectionRow(parent.getContext());
            row.setItem(delegate.getView(position, row.item, parent));
            if (isSectionStart(position)) {
                row.setHeader(delegate.getHeaderView(position, row.header, parent));
            } else if (row.header != null) {
                row.header.setVisibility(GONE);
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }
    }

    /** One list row: an optional section header above the user's item view. */
    private static final class SectionRow extends LinearLayout {

        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setHeader(View view) {
            if (view != header) {
                if (header != null) {
                    removeView(header);
                }
                header = view;
                addView(view, 0, rowParams(view));
            }
            view.setVisibility(VISIBLE);
        }

        void setItem(View view) {
            if (view != item) {
                if (item != null) {
                    removeView(item);
                }
                item = view;
                addView(view, rowParams(view));
            }
        }

        private static LayoutParams rowParams(View view) {
            ViewGroup.LayoutParams own = view.getLayoutParams();
            int height = own != null && own.height >= 0 ? own.height : LayoutParams.WRAP_CONTENT;
            return new LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
    }
}
