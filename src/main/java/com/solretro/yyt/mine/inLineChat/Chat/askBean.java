package com.solretro.yyt.mine.inLineChat.Chat;

import java.io.Serializable;

/**
 * Answer of adding to a consultation or marking it read; error "0" means done.
 */
public class askBean implements Serializable {
    private String error;
    private String error_msg;

    public String getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }
}
