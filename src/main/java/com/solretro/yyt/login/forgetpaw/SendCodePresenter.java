/*
 * Sends the request that texts a password-recovery code to a phone number and relays the outcome
 * to the attached view. It sends the number under "mobile" and the fixed type "forgetpwd", and the
 * reply goes to the view's requestSuccess or requestError.
 */
package com.solretro.yyt.login.forgetpaw;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class SendCodePresenter extends BasePresenter<StringResponseListener> {

    public SendCodePresenter(Context context, StringResponseListener mView) {
        super(context, mView);
    }

    public void sendCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("codeType", "forgetpwd");

        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/sendcode?", params, "获取验证码中...", new StringResponseListener() {
            @Override
            public void requestError(String result) {
                // Results are forwarded only while mView is non-null, so a reply that arrives
                // after the view is gone is dropped.
                if (mView != null) {
                    mView.requestError(result);
                }
            }

            @Override
            public void requestSuccess(String result) {
                if (mView != null) {
                    mView.requestSuccess(result);
                }
            }
        });
    }
}
