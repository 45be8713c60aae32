/*
 * Binds medicine rows to medica_answer_item views for the result list. It keeps its own copy of
 * the rows, so the activity can build a fresh adapter on each filter change or add a page with
 * appendBeans. count is what the list reads and is kept equal to the number of rows. Rows are
 * bound through a ViewHolder kept in each recycled view's tag, and the kind and type fields are
 * hidden when their value is null.
 */
package com.solretro.yyt.healthservice.checkMedic.medicaAnswer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;

import java.util.ArrayList;
import java.util.List;

public class MedicaAnswerAdapter extends BaseAdapter {
    private Context context;
    private List<SerchBean.llist> beans;
    /**
     * Row count reported to the list; the constructor and appendBeans keep it equal to
     * beans.size().
     */
    private int count ;
    public static class ViewHolder{
        TextView title;
        TextView gongs;
        TextView detail;
        TextView tv_jx;
        TextView tv_yplb;
    }
    public MedicaAnswerAdapter(Context context ,List<SerchBean.llist> beans){
        this.context = context ;
        // own copy, so appending a page does not also grow the caller's list; a null list starts
        // an empty copy that a later page can be appended to
        this.beans = beans == null ? new ArrayList<SerchBean.llist>() : new ArrayList<>(beans);
        // A null list gives a count of 0.
        count = beans == null ? 0 : beans.size();
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row view is inflated only when none is offered for reuse, and its holder is stored in
        // the tag, so reused views skip the findViewById lookups.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medica_answer_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.gongs = (TextView) convertView.findViewById(R.id.gongs);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.tv_jx = (TextView) convertView.findViewById(R.id.tv_jx);
            viewHolder.tv_yplb = (TextView) convertView.findViewById(R.id.tv_yplb);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(beans.get(position).getYpmc().getValue());
        viewHolder.gongs.setText(beans.get(position).getScqymc().getValue());
        viewHolder.detail.setText(beans.get(position).getGnzz().getValue());
        // Visibility is set in both branches because a reused view may still be GONE from a row
        // whose value was null.
        if (beans.get(position).getJx().getValue() == null) {
            viewHolder.tv_jx.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jx.setVisibility(View.VISIBLE);
            viewHolder.tv_jx.setText(beans.get(position).getJx().getValue());
        }
        if (beans.get(position).getYplb().getValue() == null) {
            viewHolder.tv_yplb.setVisibility(View.GONE);
        } else {
            viewHolder.tv_yplb.setVisibility(View.VISIBLE);
            viewHolder.tv_yplb.setText(beans.get(position).getYplb().getValue());
        }
        return convertView;
    }

    /**
     * A null page is ignored; otherwise rows are added and count follows, and the caller must call
     * notifyDataSetChanged to show them.
     */
    public void appendBeans(List<SerchBean.llist> attachBeans) {
        if (attachBeans != null) {
            beans.addAll(attachBeans);
            count = beans.size();
        }
    }
}
