/*
 * Hospital list screen for the cloud hospital entry, where tapping a hospital opens
 * HospMainNewPlatformActivity for it. It supplies the layout, the title and the item click
 * callback, then hands over to the base class through init().
 */
package com.solretro.yyt.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.hospitallist.BaseHospitalListActivity;
import com.solretro.yyt.base.hospitallist.HospitalListAdapter;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;

public class CloudNewActivity extends BaseHospitalListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ((TextView)findViewById(R.id.textview_title)).setText("云医院");

        hospitalItemClickCallOn =  new HospitalListAdapter.HospitalItemClickCallOn() {
            @Override
            public void itemClick(HospitalListBean.HospitalBean hospitalBean) {
                // The tapped bean travels as the "hospitalBean" extra, so the target screen must
                // read it under that same key.
                startActivity(new Intent(CloudNewActivity.this, HospMainNewPlatformActivity.class).putExtra("hospitalBean",hospitalBean));
            }
        };
        init();
    }
}
