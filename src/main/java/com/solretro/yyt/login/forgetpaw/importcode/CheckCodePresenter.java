package com.solretro.yyt.login.forgetpaw.importcode;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener2;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class CheckCodePresenter extends BasePresenter<ResponseListener2> {

    public CheckCodePresenter(Context context, ResponseListener2 mView) {
        super(context, mView);
    }

    public void checkCode(String account, String code) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("verifyCode", code);
        params.put("codeType", "forgetpwd");
        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/checkCode?", params, "验证码校验中...", new ResponseListener2() {
            @Override
            public void requestError(String result) {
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
