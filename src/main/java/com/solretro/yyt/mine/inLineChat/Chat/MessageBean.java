/*
 * Holds one chat row for the list adapter. Every field is a String, flags included, and only
 * islocal, isShowTip and isShowTime have defaults, so type, text, file, isfinish and the dates
 * start as null.
 */
package com.solretro.yyt.mine.inLineChat.Chat;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * type：类型，text或image或audio。
     * answerType：回答类型。
     * text：接收到的文本或发送的文本。
     * file：图片或音频的地址。
     */

    private String type;
    private String answerType;
    /**
     * A millisecond timestamp kept as text, compared between rows to decide whether a row shows
     * its time.
     */
    private String dateSecond;
    /**
     * The display form of the same time, formatted by DateUtils.formatDateTime.
     */
    private String date;
    private String text;
    private String file;
    /**
     * ChatActivity sets "0" while sending, "1" once sent or loaded, and "2" on failure.
     */
    private String isfinish;
    private String islocal = "0";//1为本地显示的图片,0为接受到的网络地址
    /**
     * ChatActivity sets "1" on at most one row per load.
     */
    private String isShowTip = "0";
    private String isShowTime = "1";//1为显示时间，0为隐藏时间

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getDateSecond() {
        return dateSecond;
    }

    public void setDateSecond(String dateSecond) {
        this.dateSecond = dateSecond;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public String getIslocal() {
        return islocal;
    }

    public void setIslocal(String islocal) {
        this.islocal = islocal;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(String isShowTip) {
        this.isShowTip = isShowTip;
    }

    public String getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(String isShowTime) {
        this.isShowTime = isShowTime;
    }
}
