/*
 * Shows a read-only detail screen for one registration record that the launching intent carries as
 * the serializable extra "mRegRecordBean". onCreate reads that record before initViews fills each
 * text view from its getters. The back icon is the only click handled, and it closes the screen.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvavia.appfragment.utils.FormatUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.regrecordlist.RegRecordListBean;

public class MoreRegRecordDetailsActivity extends BaseActivity {

    private RegRecordListBean.RegRecordBean regRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreregrecorddetail);
        // getExtras() returns null when the intent carries no extras, and then this line throws; a
        // missing key leaves regRecordBean null, and initViews then fails on its first getter
        // call.
        regRecordBean = (RegRecordListBean.RegRecordBean) getIntent().getExtras().getSerializable("mRegRecordBean");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("更多信息");
        ((TextView) findViewById(R.id.tv_hospital_name)).setText(regRecordBean.getHospitalName());
        ((TextView) findViewById(R.id.tv_dept_name)).setText(regRecordBean.getDeptName());
        ((TextView) findViewById(R.id.tv_doctor_name)).setText(regRecordBean.getDoctorName());
        ((TextView) findViewById(R.id.tv_time)).setText(regRecordBean.getScheduleDate());
        ((TextView) findViewById(R.id.tv_record_title)).setText(regRecordBean.getRecordTitle());
        ((TextView) findViewById(R.id.tv_pay_total)).setText(FormatUtils.formatCents(regRecordBean.getPayTotalFee()) + "元");
        ((TextView) findViewById(R.id.tv_order_id)).setText(regRecordBean.getOrderNo());
        ((TextView) findViewById(R.id.tv_id)).setText(regRecordBean.getHisOrdNo());
        ((TextView) findViewById(R.id.tv_pay_id)).setText(regRecordBean.getReceiptNum());
        ((TextView) findViewById(R.id.tv_visitlocation)).setText(regRecordBean.getVisitLocation());
        ((TextView) findViewById(R.id.tv_serialnum)).setText(regRecordBean.getSerialNum());
        TextView tvPayTotalTips = (TextView) findViewById(R.id.tv_pay_total_tips);
        // The empty check runs first, so a null flag never reaches equals. Only the exact string
        // "1" adds the insurance tip; with "0", "" or null the view keeps its layout text.
        if (!TextUtils.isEmpty(regRecordBean.getIsInsurance()) && regRecordBean.getIsInsurance().equals("1")) {
            tvPayTotalTips.setText("（医保）");
        }

    }

    /**
     * 点击事件
     *
     * @param view The view.
     */
    @Override
    public void onClickEvent(final View view) {
        // iv_back is the only id handled; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
