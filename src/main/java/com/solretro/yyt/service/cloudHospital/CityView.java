/*
 * Receives the outcome of a city-list load: parsed cities or an error text.
 */
package com.solretro.yyt.service.cloudHospital;

public interface CityView {
    void getCitySuccess(CityBean cityBean);

    void getCityFailed(String errorMsg);
}
