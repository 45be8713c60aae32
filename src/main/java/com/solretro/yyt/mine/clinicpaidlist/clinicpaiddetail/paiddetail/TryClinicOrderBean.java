/*
 * Serializable holder for a trial payment-confirmation result, carrying the isException int, a
 * clinic paid record and a message. It is the argument type of setTryHisPayConfirmSuccess, which
 * PaidDetailActivity leaves empty.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail;

import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListBean;

import java.io.Serializable;

public class TryClinicOrderBean implements Serializable {

    private int isException;
    private ClinicPaidListBean.ClinicPaidBean record;
    private String msgInfo;

    public int getIsException() {
        return isException;
    }

    public ClinicPaidListBean.ClinicPaidBean getRecord() {
        return record;
    }

    public String getMsgInfo() {
        return msgInfo;
    }


    public void setIsException(int isException) {
        this.isException = isException;
    }

    public void setRecord(ClinicPaidListBean.ClinicPaidBean record) {
        this.record = record;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
