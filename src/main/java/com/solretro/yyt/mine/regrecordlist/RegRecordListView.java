/*
 * Callback pair through which the presenter delivers a loaded record list or an error message.
 */
package com.solretro.yyt.mine.regrecordlist;

public interface RegRecordListView {

    void setRegRecordListSuccess(RegRecordListBean regRecordListBean);

    void setRegRecordListFail(String err);
}
