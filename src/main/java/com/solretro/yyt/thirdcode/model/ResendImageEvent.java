/*
 * Holds one int index, fixed at construction and read back with getIndex.
 */
package com.solretro.yyt.thirdcode.model;

public class ResendImageEvent{
    private int index;

    public  ResendImageEvent(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }
}
