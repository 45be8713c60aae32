/*
 * Sends one search query (type, text, area code) through mVolleyRequest, asking for a
 * SearchListBean result, and passes the result or error to the SearchView given at construction.
 * Both paths skip the view when mView is null.
 */
package com.solretro.yyt.service.search;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(Context context, SearchView view) {
        super(context, view);
    }

    public void search(String searchType, String searchStr, String areaCode) {
        RequestParams params = new RequestParams();
        params.put("searchType", searchType);
        params.put("searchStr", searchStr);
        params.put("areaCode", areaCode);
        mVolleyRequest.getObjectWithParams(context, "https://app.health-service.example/api/search/doSearch?", SearchListBean.class, params,
                new ResponseListener() {
                    @Override
                    public void requestSuccess(Object object) {
                        // The cast relies on SearchListBean.class having been passed as the
                        // requested result type.
                        handleResult((SearchListBean) object);
                    }

                    @Override
                    public void requestError(String error) {
                        if (mView != null) {
                            mView.setSearchListFail(error);
                        }
                    }

                    public void handleResult(SearchListBean response) {
                        if (mView != null) {
                            mView.setSearchListSuccess(response);
                        }
                    }
                });
    }
}
