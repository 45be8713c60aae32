/*
 * Builds the disease search request for a keyword and page, sends it through the request helper
 * inherited from BasePresenter, and passes the reply to the attached SerchView. Each reply is cast
 * to SerchBean and delivered through getSerchSuccess, and each error through getSerchFailed. Both
 * callbacks are skipped when no view is attached. The two methods differ only in the request call
 * used.
 */
package com.solretro.yyt.healthservice.checkDisease;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.belvavia.appfragment.utils.UrlParamUtils;

public class DiseasePresenter extends BasePresenter<SerchView> {
    public DiseasePresenter(Context context, SerchView viewIn) {
        super(context, viewIn);
    }

    /**
     * keyword is URL-encoded; pageNum and pageSize are passed as given.
     */
    public void searchDiseases(String keyword, String pageNum, String pageSize) {
        String url = "https://app.health.example/api/diseaseEncyclopedia/list?search=" + UrlParamUtils.encode(keyword) + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        // Prints the full request URL to standard output on every search.
        System.out.println("药品搜索" + url);
        // The helper parses the reply as SerchBean. requestSuccess casts it and delegates to
        // onResult.
        mVolleyRequest.getObject(context, url, SerchBean.class,
                new RequestListener() {
                    public void onResult(SerchBean result) {
                        // A null view means the presenter has no screen attached, so the reply is
                        // dropped.
                        if (mView != null)
                            mView.getSerchSuccess(result);
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null)
                            mView.getSerchFailed(errorMessage);
                    }

                    @Override
                    public void requestSuccess(Object o) {
                        onResult((SerchBean) o);
                    }
                }
        );

    }

    /**
     * Same request as searchDiseases but sent through getObjectWithTag with an empty tag.
     */
    public void searchDiseasesWithTag(String keyword, String pageNum, String pageSize) {
        String url = "https://app.health.example/api/diseaseEncyclopedia/list?search=" + UrlParamUtils.encode(keyword) + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        // Same request as searchDiseases, sent with an empty tag and without printing the URL.
        mVolleyRequest.getObjectWithTag(context, url, SerchBean.class, "",
                new RequestListener() {
                    public void onResult(SerchBean result) {
                        if (mView != null)
                            mView.getSerchSuccess(result);
                    }

                    @Override
                    public void requestError(String errorMessage) {
                        if (mView != null)
                            mView.getSerchFailed(errorMessage);
                    }

                    @Override
                    public void requestSuccess(Object o) {
                        onResult((SerchBean) o);
                    }
                }
        );
    }
}
