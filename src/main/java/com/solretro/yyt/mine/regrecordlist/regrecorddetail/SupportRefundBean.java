/*
 * Server reply to the refund-support query; the detail screen shows its cancel button only when
 * isSupportRefund is 1.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import java.io.Serializable;

public class SupportRefundBean implements Serializable {
    private int isSupportRefund;

    public int getIsSupportRefund() {
        return isSupportRefund;
    }

    public void setIsSupportRefund(int isSupportRefund) {
        this.isSupportRefund = isSupportRefund;
    }
}
