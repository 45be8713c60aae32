/*
 * Builds the query for a user's paid clinic records and hands either the parsed list or the error
 * text back to the attached view.
 */
package com.solretro.yyt.mine.clinicpaidlist;

import android.content.Context;
import android.text.TextUtils;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ClinicPaidListPresenter extends BasePresenter<ClinicPaidListView> {

 public ClinicPaidListPresenter(Context context, ClinicPaidListView view) {
  super(context, view);
 }

 /**
  * cardNo and dayType are sent only when non-empty, so null or blank values leave those keys out;
  * userId is always put. Both callbacks skip the view when mView is null, so a reply arriving
  * after the view is gone is dropped.
  */
 public void fetchClinicPaidList(String userId, String cardNo, String dayType, boolean showLoading) {
  RequestParams params = new RequestParams();
  params.put("userId", userId);
  if (!TextUtils.isEmpty(cardNo)) {
   params.put("cardNo", cardNo);
  }
  if (!TextUtils.isEmpty(dayType)) {
   params.put("dayType", dayType);
  }
  mVolleyRequest.getObjectWithOptions(context, "https://app.clinic-service.example/api/clinic/getClinicPaidList?",
    ClinicPaidListBean.class, params, "", showLoading,
    new ResponseListener<ClinicPaidListBean>() {
     @Override
     public void requestSuccess(ClinicPaidListBean response) {
      if (mView != null) {
       mView.setClinicPaidListSuccess(response);
      }
     }

     @Override
     public void requestError(String errortStr) {
      if (mView != null) {
       mView.setClinicPaidListFail(errortStr);
      }
     }

    });

 }
}
