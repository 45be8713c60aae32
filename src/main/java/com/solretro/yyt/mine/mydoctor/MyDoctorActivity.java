/*
 * Shows the logged-in user's doctors as a pull-to-refresh list. The copy stored through UserInfo
 * is shown at once, then a request fetches the list again, stores it and redraws the rows.
 * RefreshListActivity drives the screen through the overridden hooks for title, row layout, row
 * binding, row taps and loading. Tapping a doctor opens the time-slot screen with that doctor's
 * entry.
 */
package com.solretro.yyt.mine.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.RefreshListActivity;
import com.solretro.yyt.mine.mydoctor.searchdoctime.SearchDocTimeActivity;

/**
 * 我的医生：先显示缓存的医生，再从服务器刷新；点击医生进入选时段
 */
public class MyDoctorActivity extends RefreshListActivity<DoctorBean.Message> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_tips)).setImageResource(R.drawable.img_mydoc_none);

        // Showing the cached list first fills rows before any network reply arrives.
        DoctorBean cached = UserInfo.getdoctor(this);
        if (cached != null && cached.getMessage() != null) {
            showDoctors(cached);
        }
        // The loading indicator is requested only when no cached rows were shown; with cached rows
        // the refresh runs quietly in the background.
        loadRows(rows.isEmpty());
    }

    @Override
    protected String titleText() {
        return "我的医生";
    }

    @Override
    protected void loadRows(boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("userId", UserInfo.mLoginBean.getUserId());
        volleyRequest.getObjectWithOptions(this, "https://service.example/yyt/register/getMyDoctors?", DoctorBean.class,
                params, "", showLoading, new ResponseListener<DoctorBean>() {
                    @Override
                    public void requestSuccess(DoctorBean response) {
                        // Stops the pull-to-refresh spinner before the list is redrawn.
                        listView.onRefreshComplete();
                        if (response != null) {
                            // Stores the fresh list first, so the next opening of the screen
                            // starts from it.
                            UserInfo.updateMydoctor(MyDoctorActivity.this, response);
                            showDoctors(response);
                        }
                    }

                    @Override
                    public void requestError(String error) {
                        showLoadFail(error);
                    }
                });
    }

    private void showDoctors(DoctorBean doctorBean) {
        // The second argument is the text shown when the list has no rows.
        showRows(doctorBean.getMessage(), "您还没有医生，挂号后医生会出现在这里");
    }

    @Override
    protected int rowLayout() {
        return R.layout.mydoctor_item;
    }

    @Override
    protected void showRow(View rowView, DoctorBean.Message doctor) {
        ((TextView) rowView.findViewById(R.id.tv_doc_name)).setText(doctor.getDoctorName());
        ((TextView) rowView.findViewById(R.id.tv_doc_title)).setText(doctor.getDoctorTitle());
        ((TextView) rowView.findViewById(R.id.tv_hospital)).setText(doctor.getHospitalName() + "  " + doctor.getDeptName());
    }

    @Override
    protected void openRow(DoctorBean.Message doctor, int row) {
        // Sends the whole Serializable entry; DocTimePagerAdapter reads it back under the same
        // "DoctorMessage" key.
        startActivity(new Intent(this, SearchDocTimeActivity.class).putExtra("DoctorMessage", doctor));
    }
}
