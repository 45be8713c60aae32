package com.solretro.yyt.mine.setting;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener2;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class VersionInfoPresenter extends BasePresenter<ResponseListener2> {
    public VersionInfoPresenter(Context context, ResponseListener2 mView) {
        super(context, mView);
    }

    public void loadVersionInfo(String uid) {
        RequestParams params = new RequestParams();
        params.put("userId", uid);
        mVolleyRequest.get(context, "https://app.clinicapp.example/statistics/svcVersionInfo?userId=" + uid, new ResponseListener2() {
            @Override
            public void requestSuccess(String response) {
                if (mView != null) {
                    mView.requestSuccess(response);
                }
            }

            @Override
            public void requestError(String error) {
                if (mView != null) {
                    mView.requestError(error);
                }
            }
        });
    }
}
