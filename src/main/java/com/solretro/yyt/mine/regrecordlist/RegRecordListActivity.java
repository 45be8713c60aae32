/*
 * Lists registration records on top of CardRecordListActivity, which supplies the card and date
 * filters, with RegRecordListPresenter fetching and calling back setRegRecordListSuccess or
 * setRegRecordListFail. Records go to the detail screen and come back in the "mRegRecordBean"
 * extra, and replaceRow swaps the returned record into the tapped row.
 */
package com.solretro.yyt.mine.regrecordlist;

import android.content.Intent;

import com.solretro.yyt.mine.CardRecordListActivity;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.RegRecordDetailsActivity;

/**
 * 挂号记录：按就诊卡和日期筛选，点击进入详情；详情里重试改变了记录时带回来替换该行
 */
public class RegRecordListActivity extends CardRecordListActivity<RegRecordListPresenter, RegRecordAdapter> implements RegRecordListView {

    @Override
    protected String titleText() {
        return "挂号记录";
    }

    @Override
    protected String emptyTips() {
        return "没有任何挂号记录";
    }

    @Override
    protected RegRecordListPresenter createPresenter() {
        return new RegRecordListPresenter(this, this);
    }

    @Override
    protected void requestRecords(String userId, String cardNo, String dayType, boolean showLoading) {
        // The app code is a fixed value sent with every request.
        presenter.loadRegRecords(userId, "YOUR_APP_CODE", cardNo, dayType, showLoading);
    }

    @Override
    protected Intent detailIntent(RegRecordAdapter adapter, int row) {
        Intent intent = new Intent(this, RegRecordDetailsActivity.class);
        intent.putExtra("mRegRecordBean", adapter.getRecord(row));
        return intent;
    }

    @Override
    protected void replaceRow(RegRecordAdapter adapter, int row, Intent data) {
        adapter.setRecord(row, (RegRecordListBean.RegRecordBean) data.getSerializableExtra("mRegRecordBean"));
    }

    @Override
    public void setRegRecordListSuccess(RegRecordListBean regRecordListBean) {
        // A null bean is passed on as a null adapter rather than an empty one.
        showRecords(regRecordListBean == null ? null : new RegRecordAdapter(regRecordListBean.getMessage(), this));
    }

    @Override
    public void setRegRecordListFail(String err) {
        showLoadFail(err);
    }
}
