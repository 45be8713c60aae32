package com.solretro.yyt.mine.inLineChat.Chat;

/**
 * Callbacks of ChatPresenter: the thread loaded, a message added (by its position in the list), the
 * thread marked read.
 */
public interface ChatView {
    void getListSuccess(ChatBean chatBean);

    void getListFailed(String message);

    /**
     * position is the index of the message in the list, passed back on failure as well as on
     * success.
     */
    void askSuccess(askBean askBean, int position);

    void askFailed(String message, int position);

    void readSuccess(askBean askBean);

    void readFailed(String message);
}
