/*
 * Plain adapter that shows each string of items as one row, reusing rows through a holder stored
 * in the view tag. getItemText returns the same string as getItem but typed as String, which is
 * what CheckMedicaAct compares against its entries.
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

public class DepartmentListAdapter extends BaseAdapter {

    List<String> items;
    private Context context;

    public DepartmentListAdapter(Context context, List<String> items) {

        this.context = context;
        // The list is kept as given, and the adapter offers no way to change it.
        this.items = items;
    }

    public String getItemText(int position) {

        return items.get(position);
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
        DepartmentViewHolder holder;
        if (convertView == null) {
            holder = new DepartmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.department_list_item, null);

            holder.label = (TextView) convertView.findViewById(R.id.listtext);
            convertView.setTag(holder);

        } else {
            // Recycled rows keep their holder, so only the label text is reset.
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        return convertView;
    }

    private static class DepartmentViewHolder {


        TextView label;
    }

}
