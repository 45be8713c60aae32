/*
 * Sends a password change for an account as a request with parameters, tagged with a progress
 * message, and forwards the outcome to the attached view.
 */
package com.solretro.yyt.mine.setting.modifyPw;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ModifyPwPresenter extends BasePresenter<StringResponseListener> {

    public ModifyPwPresenter(Context context, StringResponseListener view) {
        super(context, view);
    }

    /**
     * 密码修改
     *
     * @param account  账号
     * @param oldPwd   原密码
     * @param passWord 新密码
     */
    public void modifyPassword(String account ,String oldPwd, String passWord) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        // The new password goes under "passWord" and the old one under "initPwd". ModifyPW reads a
        // "passWord" field back from the success response.
        params.put("passWord", passWord);
        params.put("initPwd", oldPwd);
        String url = "https://app.clinic-service.example/yyt/usercenter/modifyPwd?";
        // The anonymous listener forwards each result to mView only while it is non-null, so a
        // response arriving after the view is detached is dropped.
        mVolleyRequest.getWithParamsAndTag(context, url, params, "设置密码中...", new StringResponseListener() {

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
