/*
 * Binds a list of deposit records to list rows and reuses rows through a view holder kept in each
 * row's tag. Each row shows the patient name, hospital name, formatted creation time and fee in
 * yuan, and only the first row shows its top margin view.
 */
package com.solretro.yyt.mine.depositpaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavia.appfragment.utils.DateUtils;
import com.belvavia.appfragment.utils.FormatUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.mine.depositpaid.DepositPaidListBean.DepositList;

import java.util.List;

/**
 * 功能描述：押金补缴记录列表适配器
 */
public class DepositPaidListAdapter extends BaseAdapter {
    /**
     * Kept as passed, not copied; getCount and getItem read it directly, so it must not be null.
     */
    List<DepositList> items;
    Context context;

    public DepositPaidListAdapter(List<DepositList> items,Context context) {
        this.items = items;
        this.context = context;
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
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflates without a parent; the findViewById results are kept in the holder, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.clinicpaidlist_item, null);

            holder.patientNameText = (TextView)convertView.findViewById(R.id.tv_hospital_name);
            holder.hospitalNameText = (TextView)convertView.findViewById(R.id.tv_recordtitle);
            holder.payDateText = (TextView)convertView.findViewById(R.id.tv_pay_date);
            holder.payFeeText = (TextView)convertView.findViewById(R.id.tv_payfee);
            holder.topMarginView = convertView.findViewById(R.id.view_topmar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set both ways because a recycled row may come from another position.
        holder.topMarginView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        DepositList item = items.get(position);
        // A null record sets no text.
        if(item != null){
            holder.patientNameText.setText(item.getPatientName());
            holder.hospitalNameText.setText(item.getHospitalName());
            holder.payDateText.setText(DateUtils.formatDateTime(item.getCreateTime()));
            // The fee string is formatted by FormatUtils and suffixed with 元 (yuan).
            holder.payFeeText.setText(FormatUtils.formatPrice(item.getPayFee()) + "元");
        }

        return convertView;
    }


    private static class ViewHolder {
        TextView patientNameText;
        TextView hospitalNameText;
        TextView payDateText;
        TextView payFeeText;
        View topMarginView;
    }
}
