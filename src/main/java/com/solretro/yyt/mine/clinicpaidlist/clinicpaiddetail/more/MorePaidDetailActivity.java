/*
 * Shows a read-only summary of one paid clinic record that arrives in the launching intent,
 * filling a fixed set of labels from it, and closes when the back icon is tapped. The record must
 * be in the extras under "mClinicPaidBean" before onCreate reads it, because fillViews uses it
 * directly.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvavia.appfragment.utils.FormatUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListBean;

public class MorePaidDetailActivity extends BaseActivity {
    private ClinicPaidListBean.ClinicPaidBean clinicPaidBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the record is read and fillViews runs, so every findViewById
        // there resolves against it.
        setContentView(R.layout.activity_morepaiddetail);
        clinicPaidBean = (ClinicPaidListBean.ClinicPaidBean) getIntent().getExtras().getSerializable("mClinicPaidBean");
        fillViews();
    }

    /**
     * Paid and total fees go through FormatUtils.formatCents with a 元 suffix. The insurance amount
     * is shown as given, or as "0元" when it is null or empty.
     */
    private void fillViews() {
        // The activity itself is the listener; the tap is handled by the iv_back case of
        // onClickEvent.
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("更多信息");
        ((TextView) findViewById(R.id.tv_hospital_name)).setText(clinicPaidBean.getHospitalName());
        ((TextView) findViewById(R.id.tv_dept_name)).setText(clinicPaidBean.getDeptName());
        ((TextView) findViewById(R.id.tv_doctor_name)).setText(clinicPaidBean.getDoctorName());
        ((TextView) findViewById(R.id.tv_time)).setText(clinicPaidBean.getPayDate());
        ((TextView) findViewById(R.id.tv_record_title)).setText(clinicPaidBean.getRecordTitle());

        ((TextView) findViewById(R.id.tv_pay_real)).setText(FormatUtils.formatCents(clinicPaidBean.getPayFee()) + "元");
        ((TextView) findViewById(R.id.tv_pay_yibao)).setText(TextUtils.isEmpty(clinicPaidBean.getInsuranceAmout()) ? "0元" : clinicPaidBean.getInsuranceAmout());
        ((TextView) findViewById(R.id.tv_pay_total)).setText(FormatUtils.formatCents(clinicPaidBean.getPayTotalFee()) + "元");
        ((TextView) findViewById(R.id.tv_order_id)).setText(clinicPaidBean.getOrderNo());
        ((TextView) findViewById(R.id.tv_id)).setText(clinicPaidBean.getMzFeeId());
        ((TextView) findViewById(R.id.tv_pay_id)).setText(clinicPaidBean.getReceiptNum());
    }


    @Override
    public void onClickEvent(View view) {
        // Only the back icon is handled; clicks from any other view do nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
