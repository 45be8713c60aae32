/*
 * Mutable holder for one string, which stays null after construction until setText is called.
 */
package com.solretro.yyt.thirdcode.model;

public class ScanResultEvent{
    private String text;

    public  ScanResultEvent(){
    }
    public String getText(){
        return this.text;
    }
    public void setText(String text){
        this.text = text;
    }
}
