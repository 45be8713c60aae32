/*
 * Callbacks the presenter uses to deliver the list or an error message to the screen.
 */
package com.solretro.yyt.mine.depositpaid;

public interface DepositPaidListView {
    void setDepositPaidListSuccess(DepositPaidListBean response);
    void setDepositPaidListFail(String errorMsg);
}
