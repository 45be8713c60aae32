/*
 * Sends the three requests behind the paid order screen: the itemised fee detail fetch, the rule
 * check that says whether an exception order may be rewritten, and the retry of the hospital-side
 * payment confirmation. The detail and retry replies reach the attached PaidDetailView only while
 * mView is non-null. The rule check hands its reply straight to a listener the caller supplies.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail.TryClinicOrderBean;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.IsSupportBean;

public class PaidDetailPresenter extends BasePresenter<PaidDetailView> {

 public PaidDetailPresenter(Context context, PaidDetailView view) {
  super(context, view);
 }

 /**
  * All six parameters are put unconditionally, with no empty checks, so the caller's values are
  * sent as given.
  */
 public void getPaidDetail(String hisOrdNum, String hospitalCode, String branchHospitalCode,
   String receiptNum, String mzFeeId, String payTimeLabel, boolean showLoading) {
  RequestParams params = new RequestParams();
  params.put("hisOrdNum", hisOrdNum);
  params.put("hospitalCode", hospitalCode);
  params.put("branchHospitalCode", branchHospitalCode);
  params.put("receiptNum", receiptNum);
  params.put("mzFeeId", mzFeeId);
  params.put("payTimeLabel", payTimeLabel);
  mVolleyRequest.getObjectWithOptions(context, "https://app.clinic-service.example/api/clinic/getPaidDetail",
    PaidDetailBean.class, params, "", showLoading,
    new ResponseListener<PaidDetailBean>() {
     @Override
     public void requestSuccess(PaidDetailBean response) {
      if (mView != null) {
       mView.setPaidDetailBeanSuccess(response);
      }
     }

     @Override
     public void requestError(String errortStr) {
      if (mView != null) {
       mView.setPaidDetailBeanFail(errortStr);
      }
     }

    });
 }

 /**
  * The listener receives the reply directly rather than through mView, so the null-view check used
  * by the other requests does not apply to it.
  */
 public void checkRulePayment(String openId, String orderNo, String hospitalId, boolean showLoading,
   ResponseListener<IsSupportBean> listener) {
  RequestParams params = new RequestParams();
  params.put("openId", openId);
  params.put("orderNo", orderNo);
  // appCode, areaCode and appId are fixed values, identical to those in reTryHisPayConfirm.
  params.put("appCode", "easyHealth");
  params.put("areaCode", "ShenZheng");
  params.put("appId", "YOUR_APP_ID");
  params.put("hospitalId", hospitalId);
  mVolleyRequest.getObjectWithOptions(context, "https://app.clinic-service.example/api/clinic/getRulePayment",
    IsSupportBean.class, params, "", showLoading,
    listener);
 }

 public void reTryHisPayConfirm(String openId, String orderNo, boolean showLoading) {
  RequestParams params = new RequestParams();
  params.put("openId", openId);
  params.put("orderNo", orderNo);
  params.put("appCode", "easyHealth");
  params.put("areaCode", "ShenZheng");
  params.put("appId", "YOUR_APP_ID");

  // Unlike the other two requests, passes a non-empty progress text along with showLoading.
  mVolleyRequest.getObjectWithOptions(context, "https://app.clinic-service.example/api/clinic/reTryClinicOrderConfirm",
    TryClinicOrderBean.class, params, "正在操作中...", showLoading,
    new ResponseListener<TryClinicOrderBean>() {
     @Override
     public void requestSuccess(TryClinicOrderBean response) {
      if (mView != null) {
       mView.setTryHisPayConfirmSuccess(response);
      }
     }

     @Override
     public void requestError(String errortStr) {
      if (mView != null) {
       mView.setTryHisPayConfirmFail(errortStr);
      }
     }

    });
 }

}
