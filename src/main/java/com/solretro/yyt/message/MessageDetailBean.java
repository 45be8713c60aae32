package com.solretro.yyt.message;

/**
 * One line of a message's msgTemplateContents.
 */
public class MessageDetailBean {
    /**
     * Filled from msgTemplateContents; keyword decides how the line is shown.
     */
    private String keyword;
    private String value;

    public String getKeyword() {
        return keyword;
    }

    public String getValue() {
        return value;
    }
}
