/*
 * Callbacks through which UpdatePresenter reports a version check result or an error message.
 */
package com.solretro.yyt.mine.setting;

public interface UpdateView {
    void getUpdateSuccess(UpdateBean bean);

    void getUpdateFailed(String msg);
}
