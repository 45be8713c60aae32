/*
 * Fetches version information for a user id as a raw string and passes it unchanged to the
 * StringResponseListener held as the view.
 */
package com.solretro.yyt.mine.setting;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class VersionInfoPresenter extends BasePresenter<StringResponseListener> {
    public VersionInfoPresenter(Context context, StringResponseListener mView) {
        super(context, mView);
    }

    public void loadVersionInfo(String uid) {
        RequestParams params = new RequestParams();
        params.put("userId", uid);
        // The user id is appended to the query string as given. The response and the error are
        // forwarded only while a listener is held.
        mVolleyRequest.get(context, "https://app.clinicapp.example/statistics/svcVersionInfo?userId=" + uid, new StringResponseListener() {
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
