/*
 * Feeds a sticky-header list in which every item is its own section: item i gets header i and
 * section i. The constructor builds the section tables once from items and headers, so later
 * changes to those lists do not show up in getSections or the position maps. headers must hold at
 * least as many entries as items, and each header needs at least one character, because its first
 * letter becomes the section's index letter.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.solretro.yyt.R;

import java.util.List;

/**
 * Implementation of {@link StickyListHeadersAdapter} and
 * {@link SectionIndexer} with one section per item.
 * 
 */
public class DiseaseSectionAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater inflater;
    List<String> items;
     List<String> headers;
    /**
     * sectionPositions[i] is the first list position of section i, which here is always i.
     */
    private int[] sectionPositions;
    /**
     * Index letters for the section indexer, one per section, taken from each header's first
     * character.
     */
    private Character[] sectionLetters;

    public DiseaseSectionAdapter(Context context,List<String>  items,List<String>  headers) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.headers = headers;
        sectionPositions = buildPositions();
        sectionLetters = buildSectionLetters();
    }

    /**
     * Identity map: for 3 items it holds {0, 1, 2}.
     */
    private int[] buildPositions() {
        int[] sections = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            sections[i] = i;
        }
        return sections;
    }

    private Character[] buildSectionLetters() {
        Character[] letters = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            letters[i] = headers.get(sectionPositions[i]).charAt(0);

        }
        return letters;
    }

    @Override
    public long getHeaderId(int position) {
        // A distinct id for each row gives every row its own header.
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medicadetail_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(headers.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section is clamped: with 4 items, section 9 gives position 3 and section
        // -2 gives position 0.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the index just before the first section that starts after position. For example,
        // position 2 of 4 stops at i=3 and gives 2, while the last position falls through to
        // length-1, so each position maps to its own section.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medicdetail_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(items.get(position));

        return convertView;
    }

}
