/*
 * Fetches the news list as a NewsBean through the request helper that BasePresenter provides, then
 * reports to the NewsView. requestSuccess passes the bean to getNewsSuccess, and requestError
 * passes the message to getNewsFailed; both skip the call when mView is null. loadNews(1) uses
 * getObjectWithParamsAndTag with an empty tag, and any other type uses getObjectWithParams. The
 * URL, class and callbacks are the same in both cases.
 */
package com.solretro.yyt.service.news;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class NewsPresenter extends BasePresenter<NewsView> {

    public NewsPresenter(Context context, NewsView mView) {
        super(context, mView);
    }

    public void loadNews(int type) {
        // No parameters are added, so the request carries only what the fixed URL already holds.
        RequestParams params = new RequestParams();
        // Only the value 1 selects the tagged call. 0, and any other value such as 2, take the
        // else branch.
        if (type == 1) {
            mVolleyRequest.getObjectWithParamsAndTag(context, "https://app.news-host.example/yyt/information/list?", NewsBean.class,
                    params, "", new ResponseListener() {
                        @Override
                        public void requestSuccess(Object object) {
                            // The cast relies on the helper building the object from
                            // NewsBean.class. A null object reaches getNewsSuccess as null.
                            notifyNewsSuccess((NewsBean) object);
                        }
                        private void notifyNewsSuccess(NewsBean newsBean) {
                            if (mView != null) {
                                mView.getNewsSuccess(newsBean);
                            }
                        }

                        @Override
                        public void requestError(String errorMessage) {
                            if (mView != null) {
                                mView.getNewsFailed(errorMessage);
                            }
                        }
                    });
        } else {
            mVolleyRequest.getObjectWithParams(context, "https://app.news-host.example/yyt/information/list?", NewsBean.class,
                    params, new ResponseListener() {
                        @Override
                        public void requestSuccess(Object object) {
                            notifyNewsSuccess((NewsBean) object);
                        }

                        private void notifyNewsSuccess(NewsBean newsBean) {
                            if (mView != null) {
                                mView.getNewsSuccess(newsBean);
                            }
                        }

                        @Override
                        public void requestError(String errorMessage) {
                            if (mView != null) {
                                mView.getNewsFailed(errorMessage);
                            }
                        }
                    });
        }
    }
}
