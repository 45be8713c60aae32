/*
 * Adapts a list of disease names to a sticky-header list, grouping rows under the upper-case
 * pinyin initial of their first character. Every row is its own section: the constructor fills
 * sectionPositions with 0..n-1 and sectionLetters with each name's first character. getSections,
 * getPositionForSection and getSectionForPosition answer from those two arrays. The list is held
 * by reference, so the section arrays match its contents only as of construction.
 */
package com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.keshiAnswer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkMedic.keshiAnswer.PinyinUtils;

import java.util.ArrayList;

public class KeshiAnswerAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    private LayoutInflater inflater;
    /**
     * Starting row of each section; since each row is a section, entry i is i.
     */
    private int[] sectionPositions;
    private Character[] sectionLetters;

    ArrayList<String> items;

    public KeshiAnswerAdapter(Context context, ArrayList<String> items) {

        this.inflater = LayoutInflater.from(context);

        this.items = items;
        // Positions must be built first, because createSectionLetters sizes and reads its array
        // from sectionPositions.
        sectionPositions = createPositions();
        sectionLetters = createSectionLetters();

    }

    private int[] createPositions() {
        int[] positions = new int[items.size()];

        for (int i = 0; i < items.size(); i++) {
            positions[i] = i;
        }
        return positions;

    }

    private Character[] createSectionLetters() {
        Character[] letters = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            // Takes the first character of each name, so every name must be non-empty.
            letters[i] = items.get(sectionPositions[i]).charAt(0);

        }
        return letters;
    }

    @Override
    public long getHeaderId(int position) {

        // Rows whose first characters share an initial get the same id, which is what makes them
        // share one sticky header. A first character without an initial (such as a bracket) is its own id.
        return (PinyinUtils.getInstance().toPinyinInitials("" + items.get(position).subSequence(0, 1))
                + items.get(position).charAt(0)).toUpperCase().charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text1);

        String item = items.get(position);
        Log.d("dataList", "dataList=" + items.size() + " p=" + item);
        String header=PinyinUtils.getInstance().toPinyinInitials(item);
        // When the name has no initials the header text is left untouched, so a recycled header
        // keeps the letter it showed before.
        if (!TextUtils.isEmpty(header)) {
            tv.setText(header.subSequence(0, 1).toString()
                    .toUpperCase());
        }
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

        // Clamps section into 0..length-1; for example section 7 with 5 rows becomes 4 and returns
        // row 4.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Since entry i equals i, the first entry greater than position is position+1, so this
        // returns position itself; position 3 stops at i=4 and returns 3. Positions past the last
        // row fall through to the last section.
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
            convertView = inflater.inflate(R.layout.test_list_item_layout,
                    parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(items
                .get(position));
        return convertView;
    }

}
