/*
 * Sends one explanation record (user id, phone sent as userName, description and image URL) to the
 * save endpoint as a parameterised GET with a progress text, then forwards success or error to the
 * listener given at construction.
 */
package com.solretro.yyt.service.reportreading;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ExplainPresenter extends BasePresenter<StringResponseListener> {
    public ExplainPresenter(Context context, StringResponseListener view) {
        super(context, view);
    }

    public void saveExplain(String userId, String phone, String desc, String imageUrl) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userName", phone);
        params.put("desc", desc);
        params.put("imageUrl", imageUrl);
        // Both callbacks check mView before using it, so a reply that arrives when no view is held
        // is dropped without error.
        mVolleyRequest.getWithParamsAndTag(context, "https://app.health-service.example/api/explain/save", params, "正在发送中...", new StringResponseListener() {
            @Override
            public void requestSuccess(String requestTag) {
                if (mView != null) {
                    mView.requestSuccess(requestTag);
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
