package com.solretro.yyt.service.registration.toRegister;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvavia.appfragment.utils.UrlParamUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.BaseHospitalListActivity;
import com.solretro.yyt.base.hospitallist.HospitalListAdapter;
import com.solretro.yyt.base.hospitallist.HospitalListBean;

/**
 * 一键挂号：选医院，进入该医院的挂号页面（与医院主页的挂号入口相同）
 */
public class ToRegisterAct extends BaseHospitalListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ((TextView) findViewById(R.id.textview_title)).setText("一键挂号");
        hospitalItemClickCallOn = new HospitalListAdapter.HospitalItemClickCallOn() {
            @Override
            public void itemClick(HospitalListBean.HospitalBean hospital) {
                String url;
                if (hospital.getOld_platform_flag() == 1) {
                    url = BaseConstant.baseWebViewUrl + UrlParamUtils.encode("mobileApp/register/index?userId=" + UserInfo.getLoginBean().getUserId() + "&hospitalCode=" + hospital.getHospital_code() + "&hospitalName=" + hospital.getHospital_name() + "&appCode=easyHealth");
                } else {
                    url = "https://web.health-platform.example/platform/dist/pages/register/index.html#/department?app_code=APP_CODE_PLACEHOLDER&app_id=APP_CODE_PLACEHOLDER&bc=&fromapp=1&hospital_code=" + hospital.getHospital_code() + "&hospital_name=" + UrlParamUtils.encode(hospital.getHospital_name()) + "&mobile=" + UserInfo.getLoginBean().getMobile() + "&open_id=" + UserInfo.getLoginBean().getUserId() + "&_k=zgey0o";
                }
                startActivity(new Intent(ToRegisterAct.this, WebViewActivity.class)
                        .putExtra("title", hospital.getHospital_name()).putExtra("myurl", url));
            }
        };
        init();
    }
}
