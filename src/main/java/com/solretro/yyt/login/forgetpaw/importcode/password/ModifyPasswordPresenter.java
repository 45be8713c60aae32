/*
 * Sends the new password for an account to the server as "account" and "passWord", and relays the
 * reply to the view's requestSuccess or requestError. The reply is forwarded only while mView is
 * non-null, so a reply after the view is gone is dropped.
 */
package com.solretro.yyt.login.forgetpaw.importcode.password;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ModifyPasswordPresenter extends BasePresenter<StringResponseListener> {

    public ModifyPasswordPresenter(Context context, StringResponseListener mView) {
        super(context, mView);
    }

    public void modifyPassword(String account, String pwd) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        // The value is sent as given; the length and match checks happen in PassWordActivity
        // before this is called.
        params.put("passWord", pwd);
        mVolleyRequest.getWithParamsAndTag(context, "https://app.example/api/usercenter/modifyPwd?", params, "设置密码中...", new StringResponseListener() {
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
