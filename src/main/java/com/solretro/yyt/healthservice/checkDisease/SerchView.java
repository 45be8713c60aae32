/*
 * Callbacks through which the search presenter delivers a results page or an error message.
 */
package com.solretro.yyt.healthservice.checkDisease;

public interface SerchView {
    void getSerchSuccess(SerchBean result);
    void getSerchFailed(String err);
}
