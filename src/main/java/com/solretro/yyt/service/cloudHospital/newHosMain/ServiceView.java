/*
 * Callback pair through which ServicePresenter reports the service-list outcome.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

/**
 * 医院主页接口
 */

public interface ServiceView {
    void getServiceFailed(String responseString);
    void getServiceSuccess(HospServiceBean data);
}
