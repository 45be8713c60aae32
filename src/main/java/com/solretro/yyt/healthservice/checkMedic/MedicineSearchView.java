package com.solretro.yyt.healthservice.checkMedic;

/**
 * 结果列表接口
 *
 */
public interface MedicineSearchView {

    /**
     * 成功 结果
     */
    void getSerchSuccess(SerchBean serchBean);

    /**
     * 失败  加载结果
     */
    void getSerchFailed(String error);

}
