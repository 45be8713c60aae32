/*
 * Shows a list of strings in which the entry equal to the selected value is drawn enabled in color
 * C1 with a C1 marker, and all other entries are drawn disabled in C3 with a C7 marker.
 * setSelected changes the value and redraws the list, and rows are reused through a holder kept in
 * each row's tag.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {

    List<String> items;
    /**
     * Compared with equals against each item, so every item equal to it is highlighted, and a null
     * or unmatched value highlights none.
     */
    private String selected = "";
    private Context context;

    public SelectableListAdapter(Context context, List<String> items, String selectedItem) {

        this.context = context;
        selected = selectedItem;
        this.items = items;
    }

    public void setSelected(String selected) {
        this.selected = selected;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder;
        // Row views are recycled, and the holder keeps the label and marker lookups that are done
        // once per inflated row.
        if (convertView == null) {
            holder = new SelectableViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.departmentname_list_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.listtext);
            holder.checkView = convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);

        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        // Both branches set the enabled state and both colors, so a recycled row never keeps the
        // look of the item it last showed.
        if (items.get(position).equals(selected)) {
            holder.label.setEnabled(true);
            holder.label.setTextColor(context.getResources().getColor(R.color.C1));
            holder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C1));

        } else {
            holder.label.setEnabled(false);
            holder.label.setTextColor(context.getResources().getColor(R.color.C3));
            holder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C7));
        }
        return convertView;
    }

    private static class SelectableViewHolder {


        TextView label;
        View checkView;
    }

}
