/*
 * Callbacks the presenter uses to hand each request's outcome back to the screen: one success
 * method and one failure method per request.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

public interface RegRecordDetailsView {
    /**
     * 是否支持退款查询成功
     * @param result 查询结果
     */
    void setSupportRefundSuccess(SupportRefundBean result);
    void setSupportRefundFail(String msg);

    void setRefundRegSuccess(RefundRegBean result);
    void setRefundRegFail(String msg);

    void setTryHisPayConfirmSuccess(TryHisPayConfirmBean result);

    void setTryHisPayConfirmFail(String msg);
}
