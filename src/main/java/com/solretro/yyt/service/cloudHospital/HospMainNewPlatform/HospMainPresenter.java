/*
 * Requests the function list for one hospital and reports the result to a HospMainView.
 * loadFunctions builds a JSON request body and calls the API through the inherited mVolleyRequest.
 * The response is parsed as a HospitalMainBean and passed to getHospitalMainSuccess, while errors
 * go to getHospitalMainFailed. Both callbacks are dropped when the view is null.
 */
package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class HospMainPresenter extends BasePresenter<HospMainView> {
    public HospMainPresenter(Context context, HospMainView mView) {
        super(context, mView);
    }

    public void loadFunctions(boolean isShow, String code) {
        // The body is built by string concatenation, and the hospital code goes in verbatim as
        // org_code. For code "H001" the body ends with "org_code":"H001"}.
        String requestdata = "{" + "\"app_code\":\"" + "APP_CODE_PLACEHOLDER" + "\"," +
                "\"org_code\":" + "\"" + code + "\"" +
                "}";
        mVolleyRequest.callApi(context, "yyt.base.function.by.app.org.select", requestdata, HospitalMainBean.class, "", isShow, new ResponseListener() {

            @Override
            public void requestSuccess(Object object) {
                handleResult((HospitalMainBean) object);
            }

            @Override
            public void requestError(String errorMsg) {
                if (null != mView) {
                    mView.getHospitalMainFailed(errorMsg);
                }
            }
        });
    }

    private void handleResult(HospitalMainBean bean) {
        if (null != mView) {
            mView.getHospitalMainSuccess(bean);
        }
    }
}
