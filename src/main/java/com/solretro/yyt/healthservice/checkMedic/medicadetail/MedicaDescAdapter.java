/*
 * Feeds the sticky-header description list: for every entry, the header shows its title and the
 * row below it shows its value. Because getHeaderId returns the position, each entry gets its own
 * header. The section arrays are built once in the constructor and make section i equal position
 * i, so entries added to the list afterwards are not covered by them.
 */
package com.solretro.yyt.healthservice.checkMedic.medicadetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;

import java.util.List;

/**
 * 描述的适配器
 */
public class MedicaDescAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Start position of each section; it must be built before sectionLetters, which reads its
     * length.
     */
    private int[] sectionPositions;
    private LayoutInflater inflater;
    private Character[] sectionLetters;


    List<SerchBean.llist.MedicaDesc> descs;

    public MedicaDescAdapter(Context context, List<SerchBean.llist.MedicaDesc> list) {
        inflater = LayoutInflater.from(context);
        this.descs = list;
        sectionPositions = createPositions();
        sectionLetters = buildSectionLetters();
    }


    private int[] createPositions() {
        // every item is its own section, so section i starts at position i
        final int[] positions = new int[descs.size()];
        for (int i = 0; i < descs.size(); i++) {
            positions[i] = i;
        }
        return positions;
    }

    private Character[] buildSectionLetters() {
        final Character[] headers = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            // Each title needs at least one character, or charAt(0) throws while the adapter is
            // being constructed.
            headers[i] = descs.get(sectionPositions[i]).getTitle().charAt(0);
        }
        return headers;
    }


    @Override
    public long getHeaderId(int position) {
        return position;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.medicadetail_header, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.text1);
        textView.setText(descs.get(position).getTitle());
        return view;
    }

    @Override
    public int getCount() {
        return descs.size();
    }

    @Override
    public Object getItem(int position) {
        return descs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last section; with 5 entries, section
        // 9 becomes 4 and returns position 4.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index just before the first section that starts after the position. Since
        // section i starts at i, position 3 stops the loop at i = 4 and yields 3, and the last
        // position falls through to length - 1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }


    @Override
    public Object[] getSections() {
        // Fast-scroll labels: the first character of each title, one label per entry.
        return sectionLetters;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {

            view = inflater.inflate(R.layout.medicdetail_item, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.text);
        // The value text is set on every call, so a recycled row never keeps the text of the entry
        // it showed before.
        textView.setText(descs.get(position).getValue());

        return view;
    }

}
