package com.solretro.yyt.healthservice.checkDisease;

/**
 * Callbacks for a disease search request's result or failure message.
 */
public interface SerchView {
    void getSerchSuccess(SerchBean mytext);
    void getSerchFailed(String err);
}
