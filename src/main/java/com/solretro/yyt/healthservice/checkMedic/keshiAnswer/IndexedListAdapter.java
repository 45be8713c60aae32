/*
 * Feeds a flat list of names to a StickyListHeadersListView. It groups rows under a header letter
 * taken from each name's pinyin initials and also answers SectionIndexer queries. The section
 * tables are built once in the constructor from the list as it is then, so later changes to items
 * are not reflected in sectionPositions or sectionLetters. Each row is its own section: section i
 * starts at row i, and its label is the raw first character of that name, not the pinyin header
 * letter.
 */
package com.solretro.yyt.healthservice.checkMedic.keshiAnswer;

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

import java.util.ArrayList;

public class IndexedListAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {

	private LayoutInflater inflater;

	ArrayList<String> items;

	private int[] sectionPositions;

	private Character[] sectionLetters;

	public IndexedListAdapter(Context context, ArrayList<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		// sectionPositions must be built first, since buildSectionLetters reads its length and
		// entries.
		this.sectionPositions = buildSectionPositions();

		this.sectionLetters = buildSectionLetters();
	}

	private int[] buildSectionPositions() {
		int[] sectionPositions = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			sectionPositions[i] = i;
		}

		return sectionPositions;
	}

	/**
	 * Labels take charAt(0) of the raw name, so a name starting with a Chinese character gets that
	 * character as its label.
	 */
	private Character[] buildSectionLetters() {
		Character[] letters = new Character[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			letters[i] = items.get(sectionPositions[i]).charAt(0);
		}
		return letters;
	}

	/**
	 * Rows share a sticky header when the uppercase first letter of their name's pinyin initials is
	 * the same, the letter getHeaderView shows; leading characters dropped as non-word, such as a
	 * bracket, are skipped.
	 */
	@Override
	public long getHeaderId(int position) {
		return PinyinUtils.getInstance()
				.toPinyinInitials(items.get(position))
				.toUpperCase().charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text1);
		Log.d("dataList", "dataList=" + items.size() + " p=" + items.get(position));
		String headerText = PinyinUtils.getInstance().toPinyinInitials(items.get(position));
		// When the initials string is empty, the header text is not set.
		if(!TextUtils.isEmpty(headerText)) {
			headerText = headerText.subSequence(0, 1).toString()
					.toUpperCase();
			text.setText(headerText);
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
		// Out-of-range sections are clamped to the first or last one: with five items, section 7
		// gives row 4 and section -2 gives row 0.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Because the positions run 0, 1, 2 and so on, the first entry greater than position is
		// position + 1, so row 2 returns section 2; the last row falls through to length - 1.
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
			convertView = inflater.inflate(
					R.layout.test_list_item_layout, parent, false);
		}

		String text = items.get(position);

		((TextView) convertView.findViewById(R.id.text)).setText(text);

		return convertView;
	}

}
