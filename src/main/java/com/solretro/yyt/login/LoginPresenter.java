/*
 * Sends the typed account and password to the login endpoint through the inherited mVolleyRequest,
 * asking it to parse the reply into a LoginBean and passing the login_tips string along with the
 * request. Errors go to the view's setLoginFail and parsed replies to setLoginSuccess, each only
 * while a view is still attached.
 */
package com.solretro.yyt.login;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.solretro.yyt.R;

/**
 * 类描述：登录
 */

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(Context context, LoginView loginView) {
        super(context, loginView);
    }

    public void login(String account, String password) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("passWord", password);
        mVolleyRequest
                .getObjectWithParamsAndTag(context, "https://app.clinic.example/mobile/usercenter/login?", LoginBean.class, params, context.getResources().getString(R.string.login_tips)
                        , new ResponseListener() {
                            @Override
                            public void requestError(String errorCode) {
                                // mView is checked on each callback because the activity may have
                                // detached this presenter before the reply arrived.
                                if (mView != null) {
                                    mView.setLoginFail(errorCode);
                                }
                            }

                            @Override
                            public void requestSuccess(Object response) {
                                // The cast relies on LoginBean.class being the target type passed
                                // in the request above.
                                LoginBean loginBean = (LoginBean) response;
                                handleLoginSuccess(loginBean);
                            }

                            public void handleLoginSuccess(LoginBean loginBean) {
                                if (mView != null) {
                                    mView.setLoginSuccess(loginBean);
                                }
                            }
                        });
    }
}
