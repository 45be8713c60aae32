/*
 * Backs the search result list with one row per entry. Each row shows the name, the department as
 * "first-second" and the summary. The adapter keeps the list it is given rather than a copy, so
 * addItems adds to the caller's list as well. It stores the row count separately, and only the
 * constructor and addItems update that count. A null list gives zero rows, and rows are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.diseaseAnswer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;

import java.util.List;

public class DiseaseAnswerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The row count is cached, so changes made to the list outside addItems do not appear until
     * the count is set again; a null list counts as 0.
     */
    private int count;
    private List<SerchBean.llist> items;


    public DiseaseAnswerAdapter(Context context, List<SerchBean.llist> items) {
        this.context = context;
        this.items = items;
        if(items != null){
            count = items.size();
        }else{
            count = 0;
        }

    }

    /**
     * Appends into the held list and refreshes count; callers still need notifyDataSetChanged for
     * the list to redraw.
     */
    public void addItems(List<SerchBean.llist> items) {
        if (items != null) {
            this.items.addAll(items);
            count = this.items.size();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.disease_item, null);
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.title);
            viewHolder.deptView = (TextView) itemView.findViewById(R.id.keshi);
            viewHolder.summaryView = (TextView) itemView.findViewById(R.id.detail);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        viewHolder.titleView.setText(items.get(position).getName());
        // The department text is built as "first-second". For the values Internal and Cardiology,
        // the row shows "Internal-Cardiology".
        viewHolder.deptView.setText(items.get(position).getFirstLevelDept() + "-" + items.get(position).getSecondLevelDept());
        viewHolder.summaryView.setText(items.get(position).getSummary());
        return itemView;
    }

    public static class ViewHolder {

        TextView titleView;
        TextView deptView;
        TextView summaryView;
    }
}
