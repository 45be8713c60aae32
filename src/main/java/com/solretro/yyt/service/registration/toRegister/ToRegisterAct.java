/*
 * Shows the shared hospital list and, on a tap, opens the web view titled with the hospital's name
 * and loading the registration URL that HospMainNewPlatformActivity.registerUrl builds for that
 * hospital.
 */
package com.solretro.yyt.service.registration.toRegister;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.BaseHospitalListActivity;
import com.solretro.yyt.base.hospitallist.HospitalListAdapter;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;

/**
 * 一键挂号：选医院，进入该医院的挂号页面（与医院主页的挂号入口相同）
 */
public class ToRegisterAct extends BaseHospitalListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the title view is looked up, or findViewById returns
        // null.
        setContentView(R.layout.activity_hospital_list);
        ((TextView) findViewById(R.id.textview_title)).setText("一键挂号");
        // The tap handler is a field of the base list activity, assigned here before init() is
        // called.
        hospitalItemClickCallOn = new HospitalListAdapter.HospitalItemClickCallOn() {
            @Override
            public void itemClick(HospitalListBean.HospitalBean hospital) {
                startActivity(new Intent(ToRegisterAct.this, WebViewActivity.class)
                        .putExtra("title", hospital.getHospital_name()).putExtra("myurl", HospMainNewPlatformActivity.registerUrl(hospital)));
            }
        };
        init();
    }
}
