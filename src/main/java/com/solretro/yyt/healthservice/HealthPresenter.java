/*
 * Fetches the health service list with an empty-parameter GET through the shared mVolleyRequest,
 * parses it into a HealthBean and passes the result or the error text to the attached HealthView.
 * loadServices serves the first load, and loadServicesWithTag serves the pull-down refresh and the
 * reload button. The two differ only in that the second passes an empty tag through
 * getObjectWithParamsAndTag.
 */
package com.solretro.yyt.healthservice;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class HealthPresenter extends BasePresenter<HealthView> {


    public HealthPresenter(Context context, HealthView view) {
        super(context, view);
    }

    public void loadServices() {
        RequestParams params = new RequestParams();
        mVolleyRequest.getObjectWithParams(context, "https://app.medcloud.example/api/appFunction/newlist", HealthBean.class, params, new ResponseListener() {
            @Override
            public void requestSuccess(Object obj) {
                // The cast relies on the request having been made with HealthBean.class as the
                // target type.
                handleBean((HealthBean) obj);
            }

            @Override
            public void requestError(String error) {
                // A null mView drops the result, so a reply that arrives with no view attached
                // touches no UI.
                if (mView != null) {
                    mView.showError(error);
                }
            }

            private void handleBean(HealthBean bean) {
                if (mView != null) {
                    mView.showServices(bean);
                }
            }
        });
    }

    public void loadServicesWithTag() {
        RequestParams params = new RequestParams();
        mVolleyRequest.getObjectWithParamsAndTag(context, "https://app.medcloud.example/api/appFunction/newlist", HealthBean.class, params, "", new ResponseListener() {
            @Override
            public void requestSuccess(Object obj) {
                handleBean((HealthBean) obj);
            }

            @Override
            public void requestError(String error) {
                if (mView != null) {
                    mView.showError(error);
                }
            }

            private void handleBean(HealthBean bean) {
                if (mView != null) {
                    mView.showServices(bean);
                }
            }
        });
    }


}
