/*
 * Backs a list of department names in which one entry is marked as chosen. getView inflates rows,
 * reusing recycled ones through a ViewHolder kept in the row's tag, and colors the text and check
 * strip by comparing each name with selectedItem. setSelectedItem swaps that name and asks the
 * list to redraw, so the highlight moves without replacing the items.
 */
package com.solretro.yyt.healthservice.checkMedic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * 默认选中
     */
    private String selectedItem;
    /**
     * The constructor stores the caller's list itself, so later changes to it show up once
     * notifyDataSetChanged runs.
     */
    private List<String> items;

    public DepartmentAdapter(Context context, List<String> items, String defaultItem) {
        this.context = context;
        this.selectedItem = defaultItem;
        this.items = items;
    }


    /**
     * 更新切换后的部门
     */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its two child views are looked up once; a recycled row gets
        // them back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.departmentname_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.listtext);
            holder.checkView = convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position));
        // Matching uses equals, so duplicate names are all highlighted together, and a null
        // selectedItem highlights nothing.
        if (items.get(position).equals(selectedItem)) {
            holder.textView.setEnabled(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.C1));
            holder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C1));
        } else {
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.C3));
            holder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C7));
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows of view type 1 are not clickable; every other row keeps BaseAdapter's default
        // enabled state.
        if(getItemViewType(position) == 1){
            return false;
        }
        return super.isEnabled(position);
    }


    private static class ViewHolder {

        TextView textView;
        private View checkView;
    }
}
