/*
 * Sends the card screen's GET requests through the inherited mVolleyRequest and hands typed
 * results to the PersonCardView it was built with. fetchPersonInfo asks the usercenter index
 * endpoint for a PersonBean. fetchHospitalCards and refreshHospitalCards both ask getCards for a
 * PersonHosptialBean and report to the same two view methods; they differ only in that the fetch
 * goes through the tagged call with an empty tag. Each callback does nothing when mView is null.
 */
package com.solretro.yyt.mine.hospitalCard;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class HospitalCardPresenter extends BasePresenter<PersonCardView> {
    public HospitalCardPresenter(Context context, PersonCardView view) {
        super(context, view);
    }

    public void fetchPersonInfo(String userId, String syncType) {
        String url = "https://app.example/yyt/usercenter/index?";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("syncType", syncType);
        // PersonBean.class tells the request which type to build from the response, which is why
        // requestSuccess can cast its Object to it.
        mVolleyRequest.getObjectWithParams(context, url, PersonBean.class, params, new ResponseListener() {
            @Override
            public void requestError(String errorInfo) {
                // A callback can arrive after the view is gone; the null check drops it instead of
                // calling into the view.
                if (mView != null) {
                    mView.getPersonInfoFailed(errorInfo);
                }
            }

            @Override
            public void requestSuccess(Object object) {
                onSuccess((PersonBean) object);
            }

            public void onSuccess(PersonBean response) {
                if (mView != null) {
                    mView.getPersonInfoSuccess(response);
                }
            }
        });
    }

    public void fetchHospitalCards(String userId) {
        String url = "https://app.example/yyt/usercenter/getCards?";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Same endpoint and parameters as refreshHospitalCards, but sent with an empty tag;
        // MyHospCard uses this for first loads, retries and an empty cache.
        mVolleyRequest.getObjectWithParamsAndTag(context, url, PersonHosptialBean.class, params, "", new ResponseListener() {
            @Override
            public void requestError(String errorInfo) {
                if (mView != null) {
                    mView.getPersonHospitalFailed(errorInfo);
                }
            }

            @Override
            public void requestSuccess(Object object) {
                onSuccess((PersonHosptialBean) object);
            }

            public void onSuccess(PersonHosptialBean response) {
                if (mView != null) {
                    mView.getPersonHospitalSuccess(response);
                }
            }
        });
    }
    public void refreshHospitalCards(String userId) {
        String url = "https://app.example/yyt/usercenter/getCards?";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Untagged variant, used for pull-to-refresh, event-driven reloads, and startup when a
        // non-empty card list is already cached.
        mVolleyRequest.getObjectWithParams(context, url, PersonHosptialBean.class, params, new ResponseListener() {
            @Override
            public void requestError(String errorInfo) {
                if (mView != null) {
                    mView.getPersonHospitalFailed(errorInfo);
                }
            }

            @Override
            public void requestSuccess(Object object) {
                onSuccess((PersonHosptialBean) object);
            }

            public void onSuccess(PersonHosptialBean response) {
                if (mView != null) {
                    mView.getPersonHospitalSuccess(response);
                }
            }
        });
    }
}
