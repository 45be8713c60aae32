/*
 * Callbacks for the paid order screen: the retry confirmation result or error, and the itemised
 * fee details or error.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail;

import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail.TryClinicOrderBean;

public interface PaidDetailView {

 void setTryHisPayConfirmSuccess(TryClinicOrderBean response);

 void setTryHisPayConfirmFail(String errortMessage);

 void setPaidDetailBeanSuccess(PaidDetailBean bean);

 void setPaidDetailBeanFail(String errortMessage);
}
