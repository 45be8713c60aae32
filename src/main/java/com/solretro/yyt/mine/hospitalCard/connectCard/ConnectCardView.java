/*
 * Callbacks HospitalCardPresenter uses to report hospital list and patient lookup results or
 * failures.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

/**
 * description :添加就诊卡的View
 */
public interface ConnectCardView {

    void getlistSuccess(HospitalListBean result);

    void getlistFail(String result);

    void  getidCardFailed(String result);

    void  getidCardSuccess(IdCardBean result);
}
