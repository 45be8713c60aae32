/*
 * Callbacks through which the doctor list presenter hands results and error messages to the
 * screen.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

public interface DoctorListView {

    void setDocListSuccess(DoctorBean bean);

    void setDocListFail(String message);

    void setDocTimeListSuccess(DoctorTimesBean beans, int position);

    void setDocTimeListFail(String message);

}
