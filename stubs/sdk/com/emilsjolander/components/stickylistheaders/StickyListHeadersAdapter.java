/*
 * Stand-in for the third-party library StickyListHeaders
 * (com.emilsjolander.components.stickylistheaders), written for this project from what the app's
 * code calls; it is not the library's source.
 */
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose items are grouped into sections, each with a header view. */
public interface StickyListHeadersAdapter extends ListAdapter {

    /** The header view of the section the item at this position belongs to. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** The id of the item's section; consecutive items with the same id share a header. */
    long getHeaderId(int position);
}
