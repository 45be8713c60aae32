/*
 * Shows the itemised bill for one paid clinic record. The summary record arrives in the intent.
 * The detail comes from the intent, or else from a preferences cache keyed by "PaidDetailBean"
 * plus the HIS order number plus the fee id, or else from PaidDetailPresenter. The presenter's
 * success callback saves the result under that key and renders it. Rows are grouped by item type
 * into title blocks inside ll_paid_view, and itemTypeViews tracks those blocks; the presenter is
 * detached in onDestroy.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListBean;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.PaidDetailBean;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.PaidDetailPresenter;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.PaidDetailView;

import java.util.HashMap;

public class PaidDetailActivity extends BaseActivity implements PaidDetailView {
    private PaidDetailPresenter presenter;
    private ClinicPaidListBean.ClinicPaidBean clinicPaidBean;
    /**
     * Stays null until it is found in the extras, in the cache or in a presenter result.
     */
    private PaidDetailBean detailBean;

    private LinearLayout paidViewContainer;
    /**
     * Maps each item type to the inner container of its title block, so later rows of that type
     * join the same block. Entries are kept for the life of the activity.
     */
    private HashMap<String, LinearLayout> itemTypeViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiddetail);
        clinicPaidBean = (ClinicPaidListBean.ClinicPaidBean) getIntent().getExtras().getSerializable("mClinicPaidBean");
        detailBean = (PaidDetailBean) getIntent().getExtras().getSerializable("mPaidDetailBean");
        if (detailBean == null) {
            // Reads the copy that setPaidDetailBeanSuccess saved under the same key. For example,
            // HIS order "H1" and fee id "F2" give the key "PaidDetailBeanH1F2".
            detailBean = PrefUtils.getObject(this, "PaidDetailBean" + clinicPaidBean.getHisOrdNo() + clinicPaidBean.getMzFeeId(), PaidDetailBean.class);
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("缴费单明细");
        paidViewContainer = (LinearLayout) findViewById(R.id.ll_paid_view);

        ((TextView) findViewById(R.id.tv_hospital_name)).setText(clinicPaidBean.getHospitalName());
        ((TextView) findViewById(R.id.tv_dept_name)).setText(clinicPaidBean.getDeptName());
        ((TextView) findViewById(R.id.tv_time)).setText(clinicPaidBean.getPayDate());
        ((TextView) findViewById(R.id.tv_pay_total)).setText(FormatUtils.formatCents(clinicPaidBean.getPayTotalFee()) + "元");
        ((TextView) findViewById(R.id.tv_user_name)).setText(clinicPaidBean.getPatientName() + " (" + clinicPaidBean.getCardNo() + ")");


        // Local data is used only when the first list entry has at least one detail row. A list
        // whose first entry is empty still triggers a request, even if later entries have rows.
        if (detailBean != null
                && detailBean.getList() != null && detailBean.getList().size() > 0
                && detailBean.getList().get(0).getDetails() != null && detailBean.getList().get(0).getDetails().size() > 0) {
            fillDetailViews();
        } else {
            // The presenter is created only on this path, which is why onDestroy null-checks it.
            presenter = new PaidDetailPresenter(this, this);
            presenter.getPaidDetail(clinicPaidBean.getHisOrdNo(), clinicPaidBean.getHospitalCode(), clinicPaidBean.getBranchHospitalCode(),
                    clinicPaidBean.getReceiptNum(), clinicPaidBean.getMzFeeId(), clinicPaidBean.getPayDate(), false);
        }
    }

    /**
     * Inflates one paid_detail_item per detail row. The number label shows number/unit, so "2"
     * with unit "盒" gives "2/盒" and an empty unit gives "2". Rows are appended in list order.
     */
    private void fillDetailViews() {
        for (PaidDetailBean.PaidDetailListBean listBean : detailBean.getList()) {
            // An entry without detail rows adds none.
            if (listBean.getDetails() == null) {
                continue;
            }
            for (PaidDetailBean.PaidDetails detailsBean : listBean.getDetails()) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.paid_detail_item, null, false);
                TextView tv_itemname = (TextView) itemView.findViewById(R.id.tv_itemname);
                TextView tv_itemunit = (TextView) itemView.findViewById(R.id.tv_itemunit);
                TextView tv_itemnumber = (TextView) itemView.findViewById(R.id.tv_itemnumber);
                TextView tv_itemprice = (TextView) itemView.findViewById(R.id.tv_itemprice);
                tv_itemname.setText(detailsBean.getItemName());
                // An empty spec leaves the unit label with whatever text the layout gives it.
                if (!TextUtils.isEmpty(detailsBean.getItemSpec()))
                    tv_itemunit.setText(detailsBean.getItemSpec());
                tv_itemnumber.setText(!TextUtils.isEmpty(detailsBean.getItemUnit())?detailsBean.getItemNumber()+"/"+detailsBean.getItemUnit():detailsBean.getItemNumber());
                if (!TextUtils.isEmpty(detailsBean.getItemPrice())) {
                    // If formatPrice throws, the raw price string is shown with 元 instead. An
                    // empty price leaves the label untouched.
                    try {
                        tv_itemprice.setText(FormatUtils.formatPrice(detailsBean.getItemPrice()) + "元");
                    }catch (Exception e){
                        tv_itemprice.setText(detailsBean.getItemPrice() + "元");
                    }
                }

                // Items of the same type are grouped under one title block
                if (itemTypeViews.containsKey(detailsBean.getItemType())) {
                    View itemLine = LayoutInflater.from(this).inflate(R.layout.itemline, null, false);
                    itemTypeViews.get(detailsBean.getItemType()).addView(itemLine);
                    itemTypeViews.get(detailsBean.getItemType()).addView(itemView);
                } else {
                    View itemTitleView = LayoutInflater.from(this).inflate(R.layout.paid_detail_item_title, null, false);
                    LinearLayout ll_paid_item = (LinearLayout) itemTitleView.findViewById(R.id.ll_paid_item);
                    ll_paid_item.addView(itemView);
                    paidViewContainer.addView(itemTitleView);
                    itemTypeViews.put(detailsBean.getItemType(), ll_paid_item);
                }
            }

        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void setTryHisPayConfirmSuccess(TryClinicOrderBean bean) {

    }

    @Override
    public void setTryHisPayConfirmFail(String msg) {

    }

    /**
     * The bean is cached before the emptiness check, so the next opening of this record reads it
     * back from the cache.
     */
    @Override
    public void setPaidDetailBeanSuccess(PaidDetailBean bean) {
        PrefUtils.putObject(getApplicationContext(), "PaidDetailBean" + clinicPaidBean.getHisOrdNo() + clinicPaidBean.getMzFeeId(), bean);
        detailBean = bean;
        if (detailBean != null
                && detailBean.getList() != null && detailBean.getList().size() > 0
                && detailBean.getList().get(0).getDetails() != null && detailBean.getList().get(0).getDetails().size() > 0) {
            fillDetailViews();
        }
    }

    /**
     * On failure only the header fields filled in initViews are shown, with no item rows.
     */
    @Override
    public void setPaidDetailBeanFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when the detail came from the intent or the cache.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }
}
