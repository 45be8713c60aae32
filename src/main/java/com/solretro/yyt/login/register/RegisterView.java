/*
 * Callbacks RegisterPresenter makes: code sent, login done, or either request failed.
 */
package com.solretro.yyt.login.register;

import com.solretro.yyt.login.LoginBean;

/**
 * 快捷登录（短信验证码登录，新号码同时注册）的回调
 */
public interface RegisterView {
    void setGetCodeSuccess(String info);

    void setLoginFail(String failinfo);

    void setRegisterSuccess(LoginBean loginBean);
}
