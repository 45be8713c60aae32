/*
 * Lists strings with every occurrence of a keyword colored C1 and the rest colored colorstyle.
 * With a null or empty list it shows a single row holding emptyText instead, and showingItems then
 * turns false. setKeyword changes the keyword and redraws, and getItemText, not getItem, returns a
 * row's string.
 */
package com.solretro.yyt.healthservice.checkMedic;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;

import java.util.List;
import java.util.regex.Pattern;

public class MedicaHighlightAdapter extends BaseAdapter {

    /**
     * Set in getView, so it reflects the last row drawn: false once the empty-text row has been
     * shown, and true again once an item row is drawn.
     */
    private boolean showingItems = true;
    private Context context;
    private List<String> items;
    /**
     * Recomputed on each getCount call; it is 1 for the empty-text row.
     */
    private int count;
    private String emptyText = "";

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public boolean isShowingItems() {
        return showingItems;
    }

    private String keyword;

    public MedicaHighlightAdapter(Context context, List<String> items, String keyword) {

        this.context = context;
        this.items = items;
        this.keyword = keyword;
        if (items != null && items.size() != 0) {
            count = items.size();
        } else {
            count = 1;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null && items.size() != 0) {
            count = items.size();
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers use getItemText instead.
        return null;
    }

    public String getItemText(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HighlightViewHolder holder;
        if (convertView == null) {
            holder = new HighlightViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medica_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.medic_text);
            convertView.setTag(holder);
        } else {
            holder = (HighlightViewHolder) convertView.getTag();
        }
        if (items != null && items.size() != 0) {
            showingItems = true;
            holder.text.setText(
                    highlightKeyword(keyword, items.get(position)));
        } else {
            holder.text.setTextColor(Color.parseColor("#666666"));
            holder.text.setText(emptyText);
            showingItems = false;
        }
        return convertView;
    }

    public static class HighlightViewHolder {

        TextView text;
    }


    /**
     * keyword must be non-null. Example with keyword ab and str abxabyab: split gives "", x, y.
     * The head span covers 0-2, i=1 colors x at 2-3 and ab at 3-5, the last part y takes 5-6, and
     * the tail check adds ab at 6-8.
     */
    public SpannableStringBuilder highlightKeyword(String keyword, String str) {
        int keywordlen = keyword.length();
        boolean headExist = str.startsWith(keyword);
        boolean tailExist = str.endsWith(keyword);
        // Pattern.quote makes split treat the keyword literally, so any regex characters in it
        // match themselves.
        String[] strArray = str.split(Pattern.quote(keyword));
        SpannableStringBuilder styledStr = new SpannableStringBuilder(str);
        int startPoint = 0;
        // A leading keyword produces an empty first part, which the loop skips because the span
        // here already covers it.
        if (headExist) {
            styledStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.C1)), 0, keywordlen, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            startPoint += keywordlen;
        }
        for (int i = 0; i < strArray.length; i++) {
            if (headExist && i == 0) {
                // leading keyword is already highlighted above
            } else if (i < strArray.length - 1) {
                styledStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorstyle)), startPoint, startPoint + strArray[i].length(), android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                startPoint += strArray[i].length();
                styledStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.C1)), startPoint, startPoint + keywordlen, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                startPoint += keywordlen;
            } else {
                styledStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorstyle)), startPoint, startPoint + strArray[i].length(), android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                startPoint += strArray[i].length();
                // The last part has a keyword after it only when str ends with one, since split
                // drops trailing empty parts.
                if (tailExist) {
                    styledStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.C1)), startPoint, startPoint + keywordlen, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        return styledStr;
    }

}
