/*
 * Receives the help list result or an error message from HelpPresenter.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack;

public interface HelpView {
    void success(helpBean helpBean);

    void failed(String error);
}
