/*
 * List adapter for the top-level department names that highlights the row whose text equals
 * selectedName. The activity calls setSelectedName on each tap to move the highlight.
 */
package com.solretro.yyt.service.registration.departments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;

public class DepartmentNameAdapter extends BaseAdapter {
    String[] names;
    private String selectedName;
    private Context context;

    public DepartmentNameAdapter(Context context, String[] names, String selectedName) {
        this.context = context;
        this.selectedName = selectedName;
        this.names = names;
    }

    /**
     * Redraws the visible rows so the new name is highlighted and the old one cleared; a name not
     * in the list, or null, leaves no row highlighted.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ItemHolder {
        TextView textView;
        View checkView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // Rows are recycled: a new view stores its holder in its tag, and a reused view reads the
        // holder back instead of looking up its children again.
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.departmentname_list_item, null);
            itemHolder.textView = (TextView) convertView.findViewById(R.id.listtext);
            itemHolder.checkView =  convertView.findViewById(R.id.check_view);
            convertView.setTag(itemHolder);
        }
        else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.textView.setText(names[position]);
        // Selection is matched by text, not position. Both branches set the enabled state, text
        // colour and bar colour, because a recycled row would otherwise keep the look of the row
        // it last showed.
        if (names[position].equals(selectedName)) {
            itemHolder.textView.setEnabled(true);
            itemHolder.textView.setTextColor(context.getResources().getColor(R.color.C1));
            itemHolder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C1));
        } else {
            itemHolder.textView.setEnabled(false);
            itemHolder.textView.setTextColor(context.getResources().getColor(R.color.C3));
            itemHolder.checkView.setBackgroundColor(context.getResources().getColor(R.color.C7));
        }
        return convertView;
    }


    @Override
    public boolean isEnabled(int position) {
        // Rows that report view type 1 cannot be clicked; all others defer to BaseAdapter.
        if (getItemViewType(position) == 1) {
            return false;
        }
        return super.isEnabled(position);
    }

}
