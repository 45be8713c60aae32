/*
 * Callbacks through which SearchPresenter hands a search result or an error message to the screen.
 */
package com.solretro.yyt.service.search;

public interface SearchView {
    void setSearchListSuccess(SearchListBean searchListBean);

    void setSearchListFail(String errInfo);
}
