package com.solretro.yyt.thirdcode.model;

/**
 * Immutable holder of an index; any int, including negative, is stored.
 */
public class Offset{
    private int index;

    public  Offset(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }
}
