/*
 * Fetches the hospital home-page JSON for one hospital id and hands the raw reply text, or the
 * error message, to the StringResponseListener given at construction. HospMainAct is that
 * listener, and it parses, caches and displays the text.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

/**
 * 医院主页面 Presenter层
 */

public class HospitalHomePresenter extends BasePresenter<StringResponseListener> {
    public HospitalHomePresenter(Context context, StringResponseListener mView) {
        super(context, mView);
    }

    public void loadHomeData(String hospitalId) {

        // The id is appended as is, so a null id is sent as the text null.
        mVolleyRequest.get(context, "https://app.cloudclinic.example/yyt/hospitalHome/data?hospitalId="+hospitalId, new StringResponseListener() {
            @Override
            public void requestError(String errorMsg) {
                if (mView != null) {
                    mView.requestError(errorMsg);
                }
            }

            @Override
            public void requestSuccess(String responseString) {
                if (mView != null) {
                    System.out.println("医院主页公告："+responseString);
                    mView.requestSuccess(responseString);
                }
            }
        });
    }
}
