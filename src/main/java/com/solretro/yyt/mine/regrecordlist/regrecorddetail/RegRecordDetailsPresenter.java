/*
 * Sends the detail screen's four server requests, each built from request params and run through
 * the shared request helper with a loading-dialog flag. Three of them report back to the view
 * through RegRecordDetailsView and skip the callback when mView is null. queryRuleRegister instead
 * passes the caller's listener straight through, so its reply reaches the caller even without a
 * view check. The string argument is empty for requestSupportRefund and queryRuleRegister and
 * carries an in-progress message for the refund and retry actions.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

/**
 * @desc 挂号详情Presenter
 */
public class RegRecordDetailsPresenter extends BasePresenter<RegRecordDetailsView> {

    public RegRecordDetailsPresenter(Context context, RegRecordDetailsView view) {
        super(context, view);
    }

    /**
     * 查询该挂号订单是否支持退款
     *
     * @param userId       用户标识
     * @param hospitalCode 医院代码
     * @param orderNo      订单号
     * @param showLoading  是否显示等待框
     */
    public void requestSupportRefund(String userId, String hospitalCode, String orderNo, boolean showLoading) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("hospitalCode", hospitalCode);
        requestParams.put("orderNo", orderNo);
        // The reply is parsed into SupportRefundBean, and the activity shows its cancel button
        // only when isSupportRefund is 1.
        mVolleyRequest.getObjectWithOptions(context, "https://app.hospital.example/yyt/register/supportRefund", SupportRefundBean.class, requestParams, "", showLoading, new ResponseListener<SupportRefundBean>() {
            @Override
            public void requestSuccess(SupportRefundBean result) {
                if (mView != null)
                    mView.setSupportRefundSuccess(result);
            }

            @Override
            public void requestError(String msg) {
                if (mView != null)
                    mView.setSupportRefundFail(msg);
            }
        });
    }

    /**
     * Sends the account as openId together with fixed app and area fields and the hospital id, and
     * asks whether an exception order may be retried; the caller owns the result handling.
     */
    public void queryRuleRegister(String account, String orderNo,String hospitalId,boolean showProgress, ResponseListener<IsSupportBean> responseListener){
        RequestParams requestParams = new RequestParams();
        requestParams.put("openId", account);
        requestParams.put("orderNo", orderNo);
        requestParams.put("appCode", "YOUR_APP_CODE");
        requestParams.put("areaCode", "ShenZheng");
        requestParams.put("appId", "YOUR_APP_ID");
        requestParams.put("hospitalId",hospitalId);
        mVolleyRequest.getObjectWithOptions(context,"https://app.hospital.example/yyt/register/getRuleRegister",IsSupportBean.class,requestParams,"",showProgress,responseListener);
    }

    /**
     * 挂号退费确认/退费发起
     *
     * @param userId      用户标识
     * @param orderNo     订单号
     * @param showLoading 是否显示等待框
     */
    public void requestRefundReg(String userId, String orderNo, boolean showLoading) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("orderNo", orderNo);
        // The reply is parsed into RefundRegBean; a parsed reply may still report failure through
        // isSuccess, which the view checks.
        mVolleyRequest.getObjectWithOptions(context, "https://app.hospital.example/yyt/register/refundRegConfirm", RefundRegBean.class, requestParams, "正在操作中...", showLoading, new ResponseListener<RefundRegBean>() {
            @Override
            public void requestSuccess(RefundRegBean result) {
                if (mView != null)
                    mView.setRefundRegSuccess(result);
            }

            @Override
            public void requestError(String msg) {
                if (mView != null)
                    mView.setRefundRegFail(msg);
            }
        });
    }

    /**
     * Uses the same openId and fixed app and area fields as queryRuleRegister but no hospital id;
     * the reply carries the refreshed record.
     */
    public void retryHisPayConfirm(String account, String orderNo, boolean showLoading) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("openId", account);
        requestParams.put("orderNo", orderNo);
        requestParams.put("appCode", "YOUR_APP_CODE");
        requestParams.put("areaCode", "ShenZheng");
        requestParams.put("appId", "YOUR_APP_ID");
        mVolleyRequest.getObjectWithOptions(context, "https://app.hospital.example/yyt/register/reTryHisPayConfirm", TryHisPayConfirmBean.class, requestParams, "正在操作中...", showLoading, new ResponseListener<TryHisPayConfirmBean>() {

            @Override
            public void requestSuccess(TryHisPayConfirmBean result) {
                if (mView != null) {
                    mView.setTryHisPayConfirmSuccess(result);
                }
            }

            @Override
            public void requestError(String msg) {
                if (mView != null) {
                    mView.setTryHisPayConfirmFail(msg);
                }
            }

        });
    }
}
