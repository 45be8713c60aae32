/*
 * Plain list adapter that shows one sub-department name per row for the selected top-level
 * department. The activity builds a new instance for each selection rather than changing items.
 */
package com.solretro.yyt.service.registration.departments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;

public class SubDepartmentAdapter extends BaseAdapter {
    String[] items;
    private Context context;

    public SubDepartmentAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ListHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder listHolder;
        // A new row caches its TextView in a holder stored as the view's tag; recycled rows reuse
        // it, so only the text is set for each position.
        if (convertView == null) {
            listHolder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.department_list_item, null);
            listHolder.textView = (TextView) convertView.findViewById(R.id.listtext);
            convertView.setTag(listHolder);
        }
        else {
            listHolder = (ListHolder) convertView.getTag();
        }

        listHolder.textView.setText(items[position]);

        return convertView;
    }

}
