/*
 * Callbacks through which ServicePresenter delivers loaded function lists, paged information or
 * error messages to the screen.
 */
package com.solretro.yyt.service;

public interface ServiceView {
    void getFunctionListBeanSuccess(FunctionListBean response);

    void getFunctionListBeanFailed(String errMsg);

    void getInformationSuccess(InformationBean response);

    void getInformationFailed(String errMsg,int pageNum);
}
