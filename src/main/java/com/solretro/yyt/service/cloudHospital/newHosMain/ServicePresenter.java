/*
 * Requests the service list for a hospital, sending its id, name and code as parameters. It
 * reports the parsed HospServiceBean or the error text back through ServiceView, and HospMainAct
 * implements that view to fill its grid.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

/**
 * 医院主页面 Presenter层
 */

public class ServicePresenter extends BasePresenter<ServiceView> {
    public ServicePresenter(Context context, ServiceView mView) {
        super(context, mView);
    }

    public void loadServices(String hospitalId,String hospitalName,String hospitalCode) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("hospitalId", hospitalId);
        mRequestParams.put("hospitalName",hospitalName);
        mRequestParams.put("hospitalCode",hospitalCode);

        // HospServiceBean.class tells the request layer which type to build from the reply before
        // requestSuccess receives it.
        mVolleyRequest.getObjectWithParams(context, "https://app.cloudclinic.example/yyt/HospitalFun/list?", HospServiceBean.class, mRequestParams, new ResponseListener<HospServiceBean>() {
            @Override
            public void requestError(String errorMsg) {
                if (mView != null) {
                    // The error text reaches getServiceFailed, which does nothing in HospMainAct.
                    mView.getServiceFailed(errorMsg);
                }
            }

            @Override
            public void requestSuccess(HospServiceBean bean) {
                if (mView != null) {
                    mView.getServiceSuccess(bean);
                }
            }
        });
    }
}
