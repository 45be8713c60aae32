/*
 * Callbacks through which HospMainPresenter hands the function list, or an error message, to the
 * page.
 */
package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

public interface HospMainView {
    void getHospitalMainSuccess(HospitalMainBean bean);

    void getHospitalMainFailed(String errorMsg);
}
