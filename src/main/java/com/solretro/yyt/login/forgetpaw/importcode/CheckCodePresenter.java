/*
 * Asks the server to check a recovery code for an account and passes the reply to the view's
 * requestSuccess or requestError. It sends "account", "verifyCode" and the same codeType
 * "forgetpwd" that SendCodePresenter uses.
 */
package com.solretro.yyt.login.forgetpaw.importcode;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class CheckCodePresenter extends BasePresenter<StringResponseListener> {

    public CheckCodePresenter(Context context, StringResponseListener mView) {
        super(context, mView);
    }

    public void checkCode(String account, String code) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("verifyCode", code);
        params.put("codeType", "forgetpwd");
        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/checkCode?", params, "验证码校验中...", new StringResponseListener() {
            @Override
            public void requestError(String result) {
                // Forwarding stops once mView is null, so a late reply after the view is gone has
                // no effect.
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
