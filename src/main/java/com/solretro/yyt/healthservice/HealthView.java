/*
 * Receives HealthPresenter's outcome: a parsed service list or error text.
 */
package com.solretro.yyt.healthservice;

public interface HealthView {
    void showServices(HealthBean bean);

    void showError(String error);
}
