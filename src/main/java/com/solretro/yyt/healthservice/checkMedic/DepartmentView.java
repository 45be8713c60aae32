package com.solretro.yyt.healthservice.checkMedic;

/**
 * 科室列表接口
 *
 */
public interface DepartmentView {

    /**
     * 成功 加载科室列表
     */
    void getkeshiSuccess(String response);

    /**
     * 失败 加载科室列表
     */
    void getkeshiFailed(String error);


}
