/*
 * Callbacks NewsPresenter uses to deliver a loaded NewsBean or an error message.
 */
package com.solretro.yyt.service.news;

public interface NewsView {
    public void getNewsSuccess(NewsBean newsBean);

    public void getNewsFailed(String errorMessage);
}
