package com.solretro.yyt.base.hospitallist;

/**
 * 功能：医院列表 view加载
 */
public interface HospitalListView {
    /**
     * 列表加载成功
     * @param hospitalListBean
     */
    public void getHoapitalListSuccess(HospitalListBean hospitalListBean);

    /**
     * 列表加载失败
     * @param errorDesc
     */
    public void getHoapitalListFailed(String errorDesc);

}
