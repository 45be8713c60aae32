package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

/**
 * Callbacks from HospMainPresenter for the function-list request.
 */
public interface HospMainView {
    void getHoapitalMainSuccess(HospitalMainBean findPasswdBean);

    void getHoapitalMainFailed(String errorMsg);
}
