package com.solretro.yyt.thirdcode.model;

/**
 * Immutable text holder; null is stored and returned unchanged.
 */
public class Label{
    private String text;

    public  Label(String text){
        this.text = text;
    }

    public String getText(){
        return this.text;
    }
}
