/*
 * Requests the hospital list for one app code and passes the parsed HospitalListBean, or the error
 * text, to the attached HospitalListView. The call goes through the inherited mVolleyRequest with
 * an API method name and a JSON body, and a result is dropped when mView is null.
 */
package com.solretro.yyt.base.hospitallist;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;

/**
 * 功能：医院列表presenter
 */
public class HospitalListPresenter extends BasePresenter<HospitalListView> {
    public HospitalListPresenter(Context context, HospitalListView view) {
        super(context, view);
    }
    /**
     * 医院列表网络请求
     */
    public void getHospitalList(boolean isShowProgressDialog){
        String APP_CODE="YOUR_APP_CODE";

        // Example: the body is {"app_code":"…"} with the code inserted as a quoted JSON string.
        String  bizContent = "{\"app_code\":\"" + APP_CODE + "\"}";
        mVolleyRequest.callApi(context, "yyt.base.hospital.by.app.code.list", bizContent, HospitalListBean.class, "", isShowProgressDialog,
                new ResponseListener<HospitalListBean>() {
                    @Override
                    public void requestError(String errorDesc) {
                        if (mView != null) {
                            mView.getHoapitalListFailed(errorDesc);
                        }
                    }

                    @Override
                    public void requestSuccess(HospitalListBean hospitalListBean) {
                        if (mView != null) {
                            mView.getHoapitalListSuccess(hospitalListBean);
                        }
                    }
                });
    }

}
