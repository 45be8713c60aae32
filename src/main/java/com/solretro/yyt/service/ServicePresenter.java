/*
 * Fetches the function list and paged health information through the inherited mVolleyRequest
 * helper and reports each result to the attached ServiceView. Each request passes an anonymous
 * ResponseListener: its success callback casts the response to the expected bean type, and its
 * error callback forwards the message. Both callbacks check mView for null, so a result arriving
 * while no view is set is dropped.
 */
package com.solretro.yyt.service;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class ServicePresenter extends BasePresenter<ServiceView> {

    public ServicePresenter(Context context, ServiceView view) {
        super(context, view);
    }

    public void loadFunctionList() {

        RequestParams params = new RequestParams();
        // No parameters are sent, and the response is parsed as FunctionListBean, which
        // requestSuccess casts back.
        mVolleyRequest.getObjectWithParams(context, "https://service.example/yyt/appFunction/list", FunctionListBean.class, params, new ResponseListener() {

            @Override
            public void requestSuccess(Object response) {
                onSuccess((FunctionListBean) response);
            }

            public void onSuccess(FunctionListBean response) {
                if (mView != null) {
                    mView.getFunctionListBeanSuccess(response);
                }
            }

            @Override
            public void requestError(String message) {
                if (mView != null) {
                    mView.getFunctionListBeanFailed(message);
                }
            }
        });
    }

    /**
     * pageNum is final so the error callback can hand it back and the view can tell which page
     * failed. Both paging values are sent as strings.
     */
    public void loadInformation(final int pageNum, int pageSize) {

        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        mVolleyRequest.getObjectWithParams(context, "https://service.example/yyt/appHeatlhInformation/list", InformationBean.class, params, new ResponseListener() {

            @Override
            public void requestSuccess(Object response) {
                onSuccess((InformationBean) response);
            }

            public void onSuccess(InformationBean response) {
                if (mView != null) {
                    mView.getInformationSuccess(response);
                }
            }

            @Override
            public void requestError(String message) {
                if (mView != null) {
                    mView.getInformationFailed(message,pageNum);
                }
            }
        });
    }
}
