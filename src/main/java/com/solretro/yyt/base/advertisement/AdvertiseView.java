/*
 * Callbacks through which AdvertisePresenter delivers banner data or an error message.
 */
package com.solretro.yyt.base.advertisement;

public interface AdvertiseView {

    void getAdverFailed(String error);

    void getAdverSuccess(AdvertiseBean result);
}
