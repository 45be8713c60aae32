/*
 * Sends the two requests of a code-based login through the request helper that BasePresenter
 * provides. requestVerifyCode asks the server to send a code to the number, and login then sends
 * the number with that code and parses the answer into a LoginBean. Each answer goes back to the
 * RegisterView. Every callback checks mView first, so an answer that arrives once the view is gone
 * is dropped.
 */
package com.solretro.yyt.login.register;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.solretro.yyt.login.LoginBean;

/**
 * 类描述：短信验证码登录，号码未注册时由服务端同时注册
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(Context context, RegisterView registerView) {
        super(context, registerView);
    }

    /**
     * A failure to send the code is reported through setLoginFail, the view's only failure
     * callback.
     */
    public void requestVerifyCode(String account, String deviceId) {
        // The number is sent as "mobile" here with codeType fixed to "login". The answer comes
        // back as raw text and is passed on unparsed.
        RequestParams params = new RequestParams();
        params.put("mobile", account);
        params.put("codeType", "login");
        params.put("deviceId", deviceId);
        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/sendcode?", params, "获取验证码中...", new StringResponseListener() {
            @Override
            public void requestError(String result) {
                if (mView != null) {
                    mView.setLoginFail(result);
                }
            }

            @Override
            public void requestSuccess(String result) {
                if (mView != null) {
                    mView.setGetCodeSuccess(result);
                }
            }
        });
    }

    /**
     * The same number goes as "account" here, not "mobile". A parsed LoginBean is handed to
     * setRegisterSuccess.
     */
    public void login(String account, String code) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("verifyCode", code);
        mVolleyRequest.getObjectWithParamsAndTag(context, "https://app.example/api/usercenter/quickLogin?", LoginBean.class, params, "登录中...", new ResponseListener<LoginBean>() {
            @Override
            public void requestError(String errorMessage) {
                if (mView != null) {
                    mView.setLoginFail(errorMessage);
                }
            }

            @Override
            public void requestSuccess(LoginBean result) {
                if (mView != null) {
                    mView.setRegisterSuccess(result);
                }
            }
        });
    }
}
