/*
 * Callbacks through which LoginPresenter reports a login's failure message or parsed result.
 */
package com.solretro.yyt.login;

public interface LoginView {
    void setLoginFail(String failinfo);

    void setLoginSuccess(LoginBean loginBean);
}
