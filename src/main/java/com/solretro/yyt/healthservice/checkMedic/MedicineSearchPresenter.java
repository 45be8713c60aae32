/*
 * Runs a paged medicine search and delivers the parsed result to a MedicineSearchView. Each method
 * builds the query URL and asks mVolleyRequest to fetch it and parse it into a SerchBean. It then
 * forwards either the bean or the error message to the view while mView is non-null. The two
 * methods differ only in the request call they make.
 */
package com.solretro.yyt.healthservice.checkMedic;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.utils.UrlParamUtils;

public class MedicineSearchPresenter extends BasePresenter<MedicineSearchView> {
    public MedicineSearchPresenter(Context context, MedicineSearchView view) {
        super(context, view);
    }

    /**
     * <p>加载各药品搜索结果列表</p>
     */
    public void searchMedicine(String search,String pageNum,String pageSize) {
        // Only search is passed through UrlParamUtils.encode; pageNum and pageSize are appended as
        // given, so pageNum "2" and pageSize "10" end the query with &pageNum=2&pageSize=10.
        String url = "https://api.health-app.example/yyt/medicine/list?search="+ UrlParamUtils.encode(search) + "&pageNum=" + pageNum + "&pageSize=" + pageSize;

        System.out.println("药品搜索"+url);
        mVolleyRequest.getObject(context,url, SerchBean.class, new ResponseListener() {

            @Override
            public void requestError(String errMsg) {
                if (mView != null) {
                    mView.getSerchFailed(errMsg);
                }
            }

            // A helper on the anonymous listener, not an override of ResponseListener;
            // requestSuccess reaches it after the cast.
            public void onSearchSuccess(SerchBean bean) {
                if (mView != null) {
                    mView.getSerchSuccess(bean);
                }
            }

            @Override
            public void requestSuccess(Object result) {
                // The cast relies on getObject having parsed the body into SerchBean.class. Any
                // other result type throws ClassCastException here.
                onSearchSuccess((SerchBean) result);
            }
        });
    }

    /**
     * This differs from searchMedicine only in calling getObjectWithTag with an empty tag
     * argument.
     */
    public void searchMedicineWithExtra(String search, String pageNum, String pageSize) {
        String url = "https://api.health-app.example/yyt/medicine/list?search=" + UrlParamUtils.encode(search) + "&pageNum=" + pageNum + "&pageSize=" + pageSize;

        System.out.println("药品搜索弹出框" + url);
        mVolleyRequest.getObjectWithTag(context, url, SerchBean.class, "", new ResponseListener() {
            @Override
            public void requestError(String errMsg) {
                if (mView != null) {
                    mView.getSerchFailed(errMsg);
                }
            }

            public void onSearchSuccess(SerchBean bean) {
                if (mView != null) {
                    mView.getSerchSuccess(bean);
                }
            }

            @Override
            public void requestSuccess(Object result) {
                onSearchSuccess((SerchBean) result);
            }
        });
    }

}
