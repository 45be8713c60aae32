/*
 * Callbacks receiving the paid-list result or its error message.
 */
package com.solretro.yyt.mine.clinicpaidlist;

public interface ClinicPaidListView {

 void setClinicPaidListSuccess(ClinicPaidListBean response);

 void setClinicPaidListFail(String errortMessage);
}
