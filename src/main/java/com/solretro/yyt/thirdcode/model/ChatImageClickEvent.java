/*
 * Holds one string, fixed in the constructor and read back through getText.
 */
package com.solretro.yyt.thirdcode.model;

public class ChatImageClickEvent{
    private String text;

    public  ChatImageClickEvent(String text){
        this.text = text;
    }

    public String getText(){
        return this.text;
    }
}
