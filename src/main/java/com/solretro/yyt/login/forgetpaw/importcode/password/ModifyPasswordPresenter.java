package com.solretro.yyt.login.forgetpaw.importcode.password;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener2;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ModifyPasswordPresenter extends BasePresenter<ResponseListener2> {

    public ModifyPasswordPresenter(Context context, ResponseListener2 mView) {
        super(context, mView);
    }

    public void modifyPassword(String account, String pwd) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("passWord", pwd);
        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/modifyPwd?", params, "设置密码中...", new ResponseListener2() {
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
