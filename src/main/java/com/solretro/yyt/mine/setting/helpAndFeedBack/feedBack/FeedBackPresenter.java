/*
 * Sends one feedback text together with a user id as a request with parameters, tagged with a
 * progress message, and relays the outcome to the attached view.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack.feedBack;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class FeedBackPresenter extends BasePresenter<StringResponseListener> {

    public FeedBackPresenter(Context context, StringResponseListener view) {
        super(context, view);
    }

    /**
     * 发送意见反馈
     */
    public void sendFeedback(String feedback, String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("feedback", feedback);
        String url = "https://app.clinic-service.example/yyt/usercenter/saveFeedback";
        // Each result is forwarded to mView only while it is non-null, so a response arriving
        // after the view is detached is dropped.
        mVolleyRequest.getWithParamsAndTag(context, url, params, "意见反馈中", new StringResponseListener() {

            @Override
            public void requestError(String errorMsg) {
                if (mView != null) {
                    mView.requestError(errorMsg);
                }
            }

            @Override
            public void requestSuccess(String success) {
                if (mView != null) {
                    mView.requestSuccess(success);
                }
            }
        });
    }
}
