/*
 * Callbacks through which MessagePresenter reports a loaded page or error text.
 */
package com.solretro.yyt.message;

public interface MessageView {

    public void getMessageFailed(String errorMessage);

    public void getMessageSuccess(MessageBean mMessageBean);
}
