/*
 * Holds a success flag and a message string, which stay false and null until their setters run.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import java.io.Serializable;

public class RefundRegBean implements Serializable {
    private boolean isSuccess;
    private String msgInfo;

    public String getMsgInfo() {
        return msgInfo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
