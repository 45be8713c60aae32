/*
 * Paid-bills screen built on CardRecordListActivity. It supplies the title and empty tip, forwards
 * the user, card and day filter to ClinicPaidListPresenter, and turns the presenter's callbacks
 * into a ClinicPaidAdapter or a load failure. A row opens ClinicPaidDetailActivity with the bill
 * as a serializable extra. The returned result is read back under the same key, and that bill
 * replaces the row.
 */
package com.solretro.yyt.mine.clinicpaidlist;

import android.content.Intent;

import com.solretro.yyt.mine.CardRecordListActivity;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.ClinicPaidDetailActivity;

/**
 * 缴费记录：按就诊卡和日期筛选，点击进入详情；详情里重试改变了账单时带回来替换该行
 */
public class ClinicPaidListActivity extends CardRecordListActivity<ClinicPaidListPresenter, ClinicPaidAdapter> implements ClinicPaidListView {

    @Override
    protected String titleText() {
        return "缴费记录";
    }

    @Override
    protected String emptyTips() {
        return "没有任何缴费记录";
    }

    @Override
    protected ClinicPaidListPresenter createPresenter() {
        return new ClinicPaidListPresenter(this, this);
    }

    @Override
    protected void requestRecords(String userId, String cardNo, String dayType, boolean showLoading) {
        presenter.fetchClinicPaidList(userId, cardNo, dayType, showLoading);
    }

    @Override
    protected Intent detailIntent(ClinicPaidAdapter adapter, int row) {
        Intent intent = new Intent(this, ClinicPaidDetailActivity.class);
        // The key "mClinicPaidBean" must match the one replaceRow reads from the returned Intent.
        intent.putExtra("mClinicPaidBean", (ClinicPaidListBean.ClinicPaidBean) adapter.getItem(row));
        return intent;
    }

    @Override
    protected void replaceRow(ClinicPaidAdapter adapter, int row, Intent data) {
        adapter.updateItem(row, (ClinicPaidListBean.ClinicPaidBean) data.getSerializableExtra("mClinicPaidBean"));
    }

    @Override
    public void setClinicPaidListSuccess(ClinicPaidListBean clinicPaidListBean) {
        // A null response becomes showRecords(null); otherwise each successful load builds a fresh
        // adapter over the response's message list.
        showRecords(clinicPaidListBean == null ? null : new ClinicPaidAdapter(clinicPaidListBean.getMessage(), this));
    }

    @Override
    public void setClinicPaidListFail(String err) {
        showLoadFail(err);
    }
}
