/*
 * Feeds a list widget with registration records, one row per entry, each showing the patient, the
 * hospital with branch and department, the register date and a colour-coded status. The list given
 * to the constructor is kept by reference. getCount, getRecord and getView read from it, while
 * setRecord writes into it and asks the widget to redraw. Rows are reused through a holder stored
 * as the view tag, so the child lookups run once per inflated row.
 */
package com.solretro.yyt.mine.regrecordlist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.mine.RegistrationStatus;

import java.util.List;

public class RegRecordAdapter extends BaseAdapter {

    /**
     * Caches a row's child views after the first inflate so that recycled rows skip findViewById;
     * it is kept as the row view's tag.
     */
    private static class ViewHolder{
        TextView userName; //就诊人信息
        TextView deptName; //科室信息
        TextView registerDate; //放号时间
        TextView statusText; //挂号状态
        View topMargin;
    }
    /**
     * Shared with the caller, not copied; it may be null, which getCount treats as an empty list.
     */
    public List<RegRecordListBean.RegRecordBean> records;
    Context context;
    public RegRecordAdapter(List<RegRecordListBean.RegRecordBean> records, Context context){
        this.records = records;
        this.context = context;
    }

    /**
     * Has no range or null check, so an index outside the list, or a null list, throws.
     */
    public RegRecordListBean.RegRecordBean getRecord(int position){
        return records.get(position);
    }

    /**
     * Writes into the shared list and notifies observers so that visible rows are rebuilt; the
     * list must support set.
     */
    public void setRecord(int position, RegRecordListBean.RegRecordBean regRecordBean) {
        records.set(position,regRecordBean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(records == null){
            return 0;
        }
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * The position doubles as the id, so ids shift when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Because the parent passed here is null, the root layout parameters from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.regrecordlist_item,null);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.deptName = (TextView) convertView.findViewById(R.id.tv_dept_name);
            holder.registerDate = (TextView) convertView.findViewById(R.id.tv_register_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_reg_status);
            holder.topMargin = convertView.findViewById(R.id.view_topmar);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may have been position 0; only the first
        // row shows the top spacer.
        if(position == 0){
            holder.topMargin.setVisibility(View.VISIBLE);
        }else{
            holder.topMargin.setVisibility(View.GONE);
        }
        RegRecordListBean.RegRecordBean record = records.get(position);
        // A null entry leaves the row untouched, so a recycled row keeps the texts of the record
        // it last showed.
        if(record == null){
            return convertView;
        }

        // Reset before the switch, because the default branch hides the view and a reused row
        // could still be hidden.
        holder.statusText.setVisibility(View.VISIBLE);
        holder.userName.setText(record.getPatientName());
        // The branch name is appended only when it is present and differs from the hospital name.
        // For example, hospital "A", branch "A" and dept "D" give "A D", while branch "B" gives "A
        // B D".
        String branch="";
        if(!TextUtils.isEmpty(record.getBranchHospitalName())){
            if(!record.getBranchHospitalName().equals(record.getHospitalName())) {
                branch = " "+record.getBranchHospitalName();
            }
        }
        holder.deptName.setText(record.getHospitalName()+branch + " " + record.getDeptName());
        holder.registerDate.setText(record.getRegisterDate());

        // 按挂号状态设置文字颜色，未知状态隐藏
        int status = record.getRegStatus();
        switch(status){
            case 2:
            case 3:
            case 4:
            case 20:
            case 22:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.C3));
                break;
            case 21:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.C8));
                break;
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.error_color));
                break;
            case 1:
            case 9:
            case 40:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.C1));
                break;

            default:
                holder.statusText.setVisibility(View.GONE);
                break;
        }
        // The text is set even when the default branch has hidden the view.
        holder.statusText.setText(RegistrationStatus.describeStatus(record.getRegStatus()));

        return convertView;
    }

}
