/*
 * Requests the deposit-payment list for a user, optionally narrowed by card number and day type,
 * and hands the parsed bean or the error text to the attached DepositPaidListView.
 */
package com.solretro.yyt.mine.depositpaid;

import android.content.Context;
import android.text.TextUtils;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class DepositPaidListPresenter extends BasePresenter<DepositPaidListView> {

    public DepositPaidListPresenter(Context context, DepositPaidListView mView) {
        super(context, mView);
    }

    /**
     * An empty or null cardNo or dayType is left out of the query; this is how the activity's
     * all-cards and all-dates choices reach the server. isShowDailog is passed straight to the
     * request helper.
     */
    public void requestDepositPaidList(String userId,String cardNo,String dayType,boolean isShowDailog) {
        String apiUrl = "https://api.clinic-app.example/yyt/clinic/getDepositPaidList?";

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        if(!TextUtils.isEmpty(cardNo))
            params.put("cardNo",cardNo);
        if(!TextUtils.isEmpty(dayType))
            params.put("dayType",dayType);

        mVolleyRequest.getObjectWithOptions(context, apiUrl, DepositPaidListBean.class, params, "", isShowDailog, new ResponseListener() {
            public void onSuccess(DepositPaidListBean response) {
                // Results are dropped when no view is attached.
                if (mView != null)
                    mView.setDepositPaidListSuccess(response);
            }

            @Override
            public void requestError(String errorMsg) {
                if (mView != null)
                    mView.setDepositPaidListFail(errorMsg);
            }

            @Override
            public void requestSuccess(Object obj) {
                // The helper returns an Object, which is cast to DepositPaidListBean and routed
                // through onSuccess.
                onSuccess((DepositPaidListBean) obj);
            }
        });
    }

}
