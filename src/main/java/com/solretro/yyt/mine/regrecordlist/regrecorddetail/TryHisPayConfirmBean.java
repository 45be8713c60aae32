/*
 * Server reply to a retry of payment confirmation. Its record replaces the screen's record and is
 * redrawn, isException 0 hides the retry button, and a non-empty msgInfo is shown in an alert.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import com.solretro.yyt.mine.regrecordlist.RegRecordListBean;

import java.io.Serializable;

public class TryHisPayConfirmBean implements Serializable {
    private int isException;
    private String msgInfo;
    private RegRecordListBean.RegRecordBean record;

    public int getIsException() {
        return isException;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public RegRecordListBean.RegRecordBean getRecord() {
        return record;
    }

    public void setIsException(int isException) {
        this.isException = isException;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public void setRecord(RegRecordListBean.RegRecordBean record) {
        this.record = record;
    }
}
