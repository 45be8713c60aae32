/*
 * Shows the hospital list for card management and decides where a hospital tap leads. The list
 * comes from BaseHospitalListActivity; this class sets the title and supplies the click callback
 * before calling init(). A tap opens the native card screen for hospitals whose old platform flag
 * is 1. Otherwise it opens a branch picker when the hospital has branches, or else a
 * patient-management web page whose query string carries the app id, user id and hospital name and
 * code.
 */
package com.solretro.yyt.mine.hospitalCard.hospitallist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.BaseHospitalListActivity;
import com.solretro.yyt.base.hospitallist.HospitalListAdapter;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.mine.hospitalCard.MyHospCard;

public class HospitalListActivity extends BaseHospitalListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        TextView mtextView = (TextView) findViewById(R.id.textview_title);
        mtextView.setText("就诊卡管理");
        hospitalItemClickCallOn = new HospitalListAdapter.HospitalItemClickCallOn() {
            @Override
            public void itemClick(HospitalListBean.HospitalBean hospitalBean) {
                // Flag 1 sends the whole HospitalBean to MyHospCard as the "hospitalBean" extra,
                // and any other value takes the web page path.
                if (hospitalBean.getOld_platform_flag() == 1) {
                    startActivity(new Intent(HospitalListActivity.this, MyHospCard.class)
                            .putExtra("hospitalBean", hospitalBean));
                } else {
                    // A null branch list and an empty one both lead to the web page without any
                    // branch fields.
                    if (hospitalBean.getBranch_list() != null && hospitalBean.getBranch_list().size() > 0) {
                        showBranchDialog(hospitalBean);
                    } else {
                        // The app_id query value is BaseConstant.open_id, and open_id is the
                        // logged-in user's id from UserInfo.getLoginBean(), which must be non-null
                        // here.
                        startActivity(new Intent(HospitalListActivity.this, WebViewActivity.class)
                                .putExtra("myurl", "https://web.clinic-portal.example/platform/dist/pages/personal/index.html#/patientManage?"
                                        + "app_code=YOUR_APP_CODE"
                                        + "&app_id=" + BaseConstant.open_id
                                        + "&open_id=" + UserInfo.getLoginBean().getUserId()
                                        + "&hospital_name=" + hospitalBean.getHospital_name()
                                        + "&hospital_code=" + hospitalBean.getHospital_code()));
                    }
                }

            }
        };
        init();
    }
    /**
     * Lists one sheet item per branch, in branch list order. The sheet is built with
     * setCancelable(false) and setCanceledOnTouchOutside(true). Picking an item opens the same web
     * page as a hospital without branches, with branch_id, branch_code and branch_name appended.
     */
    public void showBranchDialog(HospitalListBean.HospitalBean hospitalBean) {
        ActionSheetDialog dialog = new ActionSheetDialog(HospitalListActivity.this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // branch is final so each anonymous listener captures its own branch. The which index
        // passed to onItemClick is not used.
        for (final HospitalListBean.HospitalBean.BranchList branch : hospitalBean.getBranch_list()) {
            dialog.addSheetItem(branch.getBranch_name(), ActionSheetDialog.SheetItemColor.C2, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            startActivity(new Intent(HospitalListActivity.this, WebViewActivity.class)
                                    .putExtra("myurl", "https://web.clinic-portal.example/platform/dist/pages/personal/index.html#/patientManage?"
                                            + "app_code=YOUR_APP_CODE"
                                            + "&app_id=" + BaseConstant.open_id
                                            + "&open_id=" + UserInfo.getLoginBean().getUserId()
                                            + "&hospital_name=" + hospitalBean.getHospital_name()
                                            + "&hospital_code=" + hospitalBean.getHospital_code()
                                            + "&branch_id=" + branch.getBranch_id()
                                            + "&branch_code=" + branch.getBranch_code()
                                            + "&branch_name=" + branch.getBranch_name()));
                        }
                    });

            }
        dialog.show();
    }
}
