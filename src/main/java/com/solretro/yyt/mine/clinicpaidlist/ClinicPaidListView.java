package com.solretro.yyt.mine.clinicpaidlist;

/**
 * Callbacks for the paid clinic list request.
 */
public interface ClinicPaidListView {

 void setClinicPaidListListSuccess(ClinicPaidListBean response);

 void setClinicPaidListFail(String errortMessage);
}
