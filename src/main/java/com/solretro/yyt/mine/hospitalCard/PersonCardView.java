/*
 * Callbacks through which HospitalCardPresenter reports profile and card-list request results to a
 * screen.
 */
package com.solretro.yyt.mine.hospitalCard;

public interface PersonCardView {

    void getPersonInfoSuccess(PersonBean personBean);

    void getPersonInfoFailed(String failMsg);

    void getPersonHospitalSuccess(PersonHosptialBean personHosptialBean);
    void getPersonHospitalFailed(String failMsg);
}
