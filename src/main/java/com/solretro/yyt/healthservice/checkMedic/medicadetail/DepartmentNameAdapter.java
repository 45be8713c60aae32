/*
 * Backs the left index list of the drug detail screen: each row shows an entry's title, and the
 * row whose title equals the selected name is drawn enabled with C1 text and a C1 marker, while
 * the other rows are disabled with C3 text and a C7 marker. The activity passes the same list it
 * gives the description adapter, so row i here and row i there are the same entry. Calling
 * setSelectedName moves the highlight and redraws the list.
 */
package com.solretro.yyt.healthservice.checkMedic.medicadetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;

import java.util.List;

/**
 * 属性的适配器
 */

public class DepartmentNameAdapter  extends BaseAdapter {

    /**
     * Title of the highlighted row; it is compared with equals, so every row carrying that title
     * is highlighted, and no row is highlighted when no title matches.
     */
    private String selectedName;
    private Context context;

    /**
     * Redraws, when the name changes, so the highlight follows the new name.
     */
    public void setSelectedName(String selectedName) {
        // The argument must not be null, since equals is called on it; passing the current name
        // skips the redraw.
        if (!selectedName.equals(this.selectedName)) {
            this.selectedName = selectedName;
            notifyDataSetChanged();
        }
    }

    private List<SerchBean.llist.MedicaDesc> descList;

    public DepartmentNameAdapter(Context context, List<SerchBean.llist.MedicaDesc> descList, String name) {
        this.context = context;
        this.selectedName = name;
        this.descList = descList;

    }

    @Override
    public int getCount() {
        return descList.size();
    }
    @Override
    public Object getItem(int position) {
        return descList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Reuses a recycled row and its ViewHolder, so findViewById runs only once for each
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.departmentname_list_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.listtext);
            holder.checkView = view.findViewById(R.id.check_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
         SerchBean.llist.MedicaDesc bean = descList.get(position);
        holder.titleView.setText(bean.getTitle());
        // Each entry's title must be non-null here, because equals is called on it.
        if (bean.getTitle().equals(selectedName)) {
            holder.titleView.setEnabled(true);
            holder.titleView.setTextColor(context.getResources()
                    .getColor(R.color.C1));
            holder.checkView.setBackgroundColor(context.getResources()
                    .getColor(R.color.C1));
        } else {
            holder.titleView.setEnabled(false);
            holder.titleView.setTextColor(context.getResources()
                    .getColor(R.color.C3));
            holder.checkView.setBackgroundColor(context.getResources()
                    .getColor(R.color.C7));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1)
            return false;
        return super.isEnabled(position);
    }
    private static class ViewHolder {
        TextView titleView;
        View checkView;
    }
}
