/*
 * Binds a list of doctor records to recycled list rows and forwards row taps and register-button
 * taps to a DocClickListener. Each row shows the doctor's name, title, department and hospital, a
 * sex-based default avatar, the remaining-slot count and a distance. getView reuses each row's
 * ViewHolder through the view tag. It uses hasAvailableNum both for the button state and for the
 * click guard, and it caches a computed distance back into the doctor record. The list is kept by
 * reference, so getCount and getView read whatever it holds at the time they are called.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.GeoUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {
     List<DoctorBean.doctors> doctorList;
     Context context;
     DocClickListener listener;

    public DoctorListAdapter(List<DoctorBean.doctors> doctorList, Context context, DocClickListener listener) {
        this.doctorList = doctorList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return doctorList.size();
    }

    @Override
    public Object getItem(int position) {
        return doctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle, and its child views are
        // stored as the tag so that recycled rows skip every findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.docllist_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_doc_desc);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_km);
            holder.hospitalView = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.departView = (TextView) convertView.findViewById(R.id.tv_depart);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
            holder.yibaoView = (TextView) convertView.findViewById(R.id.tv_yibao);
            holder.regButton = (Button) convertView.findViewById(R.id.btn_reg);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_docimg);
            holder.regView = (TextView) convertView.findViewById(R.id.tv_reg);
            holder.topMarginView = convertView.findViewById(R.id.view_topmar);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may still carry the visibility set for
        // another position; only the first row shows the top spacer.
        if (position == 0) {
            holder.topMarginView.setVisibility(View.VISIBLE);
        } else {
            holder.topMarginView.setVisibility(View.GONE);
        }

        final DoctorBean.doctors doctor = doctorList.get(position);
        if (doctor != null) {
            holder.nameView.setText(doctor.getDoctorName());
            holder.descView.setText(doctor.getDoctorTitle());
            holder.departView.setText(doctor.getDeptName());
            holder.hospitalView.setText(doctor.getHospitalName());
            holder.descView.setText(doctor.getDoctorTitle());
            // A null or empty sex gives the generic avatar and exactly "F" gives the female one;
            // any other value, including lowercase "f", gives the male one.
            if (TextUtils.isEmpty(doctor.getDoctorSex())) {
                holder.avatarView.setImageResource(R.drawable.img_mydoctx_default);
            } else if (doctor.getDoctorSex().equals("F")) {
                holder.avatarView.setImageResource(R.drawable.img_default_tx_woman);
            } else {
                holder.avatarView.setImageResource(R.drawable.img_default_tx_man);
            }

            // The button state and the count colour are set in both branches, so a recycled row
            // never keeps the state of the row it showed before.
            if (hasAvailableNum(doctor.getLeftTotalNum())) {
                holder.regButton.setEnabled(true);
                holder.regButton.setText("可挂号");
                holder.regView.setTextColor(context.getResources().getColor(R.color.C1));
            } else {
                holder.regButton.setEnabled(false);
                holder.regButton.setText("已满");
                holder.regView.setTextColor(context.getResources().getColor(R.color.C5));
            }

            // leftTotalNum is shown as it is; because of string concatenation, a null value
            // appears as the text null.
            holder.regView.setText(doctor.getLeftTotalNum() + "个号源");
            // The click listener is reattached on every bind so that it always refers to this
            // row's doctor and position.
            bindRegButton(holder.regButton, doctor, position);

            // A stored distance of 0 means none has been computed yet, so it is worked out here
            // from the doctor's and the user's coordinates and written back, and later binds of
            // the same record reuse it. If the result stays 0, for example when latitude is "0",
            // the row shows the unknown label and the next bind tries again.
            if (doctor.getDistance() == 0) {
                double distance = 0;
                // Goes ahead only when both coordinates are set; a doctor missing either one shows
                // as unknown.
                if (!TextUtils.isEmpty(doctor.getLatitude()) && !doctor.getLatitude().equals("0") && !TextUtils.isEmpty(doctor.getLongitude()) && !doctor.getLongitude().equals("0")) {
                    distance = GeoUtils.getDistance(Double.valueOf(doctor.getLatitude()),
                            Double.valueOf(doctor.getLongitude()),
                            UserInfo.getLatitude(),
                            UserInfo.getLongitude());
                }

                doctor.setDistance(distance);
                if (distance == 0) {
                    holder.distanceView.setText("未知");
                } else {
                    holder.distanceView.setText(distance + "Km");
                }
            } else {
                holder.distanceView.setText(doctor.getDistance() + "Km");
            }

            // doctor and position are final so the anonymous listener captures the values from
            // this bind.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.DocItemClick(doctor, position);
                }
            });
        }
        return convertView;
    }

    /**
     * A registration tap re-checks the slot count when it happens and is ignored if no slots are
     * left, so DocRegClick is only reached for doctors with slots.
     */
    private void bindRegButton(Button regButton, final DoctorBean.doctors doctor, final int position) {

        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!hasAvailableNum(doctor.getLeftTotalNum())) {
                    return;
                }
                listener.DocRegClick(doctor, position);
            }
        });
    }

    /**
     * Null, empty and exactly "0" count as no slots. Any other text, such as "00" or "-1", counts
     * as available because no number is parsed.
     */
    private boolean hasAvailableNum(String num) {
        return !TextUtils.isEmpty(num) && !num.equals("0");
    }

    /**
     * Receives the two kinds of row tap: one anywhere on the item layout, and one on the register
     * button.
     */
    public interface DocClickListener {

        void DocItemClick(DoctorBean.doctors item, int position);

        void DocRegClick(DoctorBean.doctors item, int position);

    }

    /**
     * Holds one row's child views; it is created once per inflated row and kept in that row's tag.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView departView;
        TextView distanceView;
        TextView descView;
        Button regButton;
        ImageView avatarView;
        TextView levelView;
        TextView hospitalView;
        TextView yibaoView;
        TextView regView;
        View topMarginView;
        LinearLayout itemLayout;
    }

}
