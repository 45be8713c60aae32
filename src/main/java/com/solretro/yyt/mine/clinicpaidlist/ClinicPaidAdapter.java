/*
 * Backs a list of paid clinic records. Each row shows the patient name, a title built from
 * hospital, branch and department, the pay date, and the fee formatted from cents with a yuan
 * suffix. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 * updateItem swaps one record in the shared list and redraws.
 */
package com.solretro.yyt.mine.clinicpaidlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavia.appfragment.utils.FormatUtils;
import com.solretro.yyt.R;

import java.util.List;

public class ClinicPaidAdapter extends BaseAdapter {

 /**
  * Backing list, stored by reference without copying. getCount treats null as empty, but getItem
  * and getView index it directly.
  */
 List<ClinicPaidListBean.ClinicPaidBean> beans;
 Context context;

 public ClinicPaidAdapter(List<ClinicPaidListBean.ClinicPaidBean> beans, Context context) {
  this.beans = beans;
  this.context = context;
 }

 /**
  * Replaces the record in the same list the adapter was built with, so the caller's list changes
  * too. position must be within 0..size-1 or List.set throws.
  */
 public void updateItem(int position, ClinicPaidListBean.ClinicPaidBean reginfo) {
  beans.set(position, reginfo);
  notifyDataSetChanged();
 }

 @Override
 public int getCount() {
  if (beans == null) {
   return 0;
  }
  return beans.size();
 }

 @Override
 public Object getItem(int i) {
  return beans.get(i);
 }

 @Override
 public long getItemId(int i) {
  return i;
 }

 @Override
 public View getView(int i, View view, ViewGroup viewGroup) {
  ViewHolder holder;
  if (view == null) {
   holder = new ViewHolder();
   view = LayoutInflater.from(context).inflate(R
     .layout.clinicpaidlist_item, null);
   holder.patientNameView = (TextView) view
     .findViewById(R.id.tv_hospital_name);
   holder.recordTitleView = (TextView) view
     .findViewById(R.id.tv_recordtitle);
   holder.payDateView = (TextView) view
     .findViewById(R.id.tv_pay_date);
   holder.payFeeView = (TextView) view.findViewById(R.id.tv_payfee);
   holder.topMarginView = view.findViewById(R.id.view_topmar);
   view.setTag(holder);
  } else {
   holder = (ViewHolder) view.getTag();
  }
  // Only the first row shows the top spacer. Because views are recycled, every row sets visibility
  // explicitly; otherwise a reused first-row view would keep the spacer.
  if (i == 0) {
   holder.topMarginView.setVisibility(View.VISIBLE);
  } else {
   holder.topMarginView.setVisibility(View.GONE);
  }
  ClinicPaidListBean.ClinicPaidBean bean = beans.get(i);
  if (bean != null) {
   holder.patientNameView.setText(bean.getPatientName());

   // The branch name is appended only when it is non-empty and differs from the hospital name. For
   // example, hospital A with branch B gives "A B dept", while branch A gives "A dept".
   String barnchHospitalName = "";

   if (!TextUtils.isEmpty(bean.getBranchHospitalName()) && !bean.getBranchHospitalName()
     .equals(bean.getHospitalName())) {
  barnchHospitalName = " " + bean.getBranchHospitalName();
   }
   holder.recordTitleView.setText(
     bean.getHospitalName() + barnchHospitalName + " " + bean
       .getDeptName());
   holder.payDateView.setText(bean.getPayDate());
   holder.payFeeView.setText(FormatUtils.formatCents(bean.getPayFee()) + "元");
  }
  return view;
 }

 private static class ViewHolder {
  TextView patientNameView;
  TextView recordTitleView;
  TextView payDateView;
  TextView payFeeView;
  View topMarginView;
 }
}
