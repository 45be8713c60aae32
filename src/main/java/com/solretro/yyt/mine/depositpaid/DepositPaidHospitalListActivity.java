/*
 * Lists hospitals for looking up deposit payment records and routes a tap by hospital kind.
 * Old-platform hospitals open DepositPaidListActivity with the hospital bean. Hospitals with
 * branches first show a branch picker, and the rest open WebViewActivity on a payment-record page.
 * Its query string carries BaseConstant.open_id as app_id, the logged-in user's id as open_id, and
 * the hospital's name and code, with branch id, code and name added once a branch is chosen.
 * hospitalItemClickCallOn is assigned before init() is called.
 */
package com.solretro.yyt.mine.depositpaid;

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

public class DepositPaidHospitalListActivity extends BaseHospitalListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ((TextView) findViewById(R.id.textview_title)).setText("查询押金补缴记录");
        hospitalItemClickCallOn = new HospitalListAdapter.HospitalItemClickCallOn() {

            @Override
            public void itemClick(HospitalListBean.HospitalBean hospital) {
                Intent intent;
                // A flag of 1 sends the tap to the native list screen. Any other value goes to the
                // branch or web path.
                if (hospital.getOld_platform_flag() == 1) {
                    intent = new Intent(DepositPaidHospitalListActivity.this, DepositPaidListActivity.class).putExtra("hospitalBean", hospital);
                } else {
                    if (hospital.getBranch_list() != null && hospital.getBranch_list().size() > 0) {
                        showBranchDialog(hospital);
                        // Returning here skips the startActivity below; the branch dialog starts
                        // the web page itself once a branch is picked.
                        return;
                    } else {
                        // The hospital code fills both hospital_code and org_code. Values are
                        // appended to the string as they are.
                        String url = "https://web.hospital-portal.example/platform/dist/pages/hospitalization/index.html#/payRecord?app_code=YOUR_APP_CODE&app_id=" + BaseConstant.open_id+ "&open_id=" + UserInfo.getLoginBean().getUserId() + "&hospital_name=" + hospital.getHospital_name() + "&hospital_code=" + hospital.getHospital_code() + "&org_code=" + hospital.getHospital_code();
                        intent = new Intent(DepositPaidHospitalListActivity.this, WebViewActivity.class).putExtra("myurl", url);

                    }
                }
                startActivity(intent);
            }
        };
        init();
    }

    /**
     * Builds one sheet item per branch, labelled with the branch name. Tapping an item opens the
     * web page with that branch's parameters added.
     */
    public void showBranchDialog(final HospitalListBean.HospitalBean hospital) {

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).create().setCancelable(false).
                setCanceledOnTouchOutside(true);
        // The loop variable is final so the anonymous listener can capture the branch it was
        // created for.
        for (final HospitalListBean.HospitalBean.BranchList branchBean : hospital.getBranch_list()) {
            actionSheetDialog.addSheetItem(branchBean.getBranch_name(), ActionSheetDialog.SheetItemColor.C2, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int which) {
                    // Same page and parameters as the branchless case, followed by branch_id,
                    // branch_code and branch_name.
                    String url = "https://web.hospital-portal.example/platform/dist/pages/hospitalization/index.html#/payRecord?app_code=YOUR_APP_CODE&app_id=" + BaseConstant.open_id+ "&open_id=" + UserInfo.getLoginBean().getUserId() + "&hospital_name=" + hospital.getHospital_name() + "&hospital_code=" + hospital.getHospital_code() + "&org_code=" + hospital.getHospital_code() + "&branch_id=" + branchBean.getBranch_id()
                            + "&branch_code=" + branchBean.getBranch_code() + "&branch_name=" + branchBean.getBranch_name();
                    DepositPaidHospitalListActivity.this.startActivity(new Intent(DepositPaidHospitalListActivity.this, WebViewActivity.class)
                           .putExtra("myurl", url) );

                }
            });
        }
        actionSheetDialog.show();

    }
}
