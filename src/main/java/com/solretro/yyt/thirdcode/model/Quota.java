package com.solretro.yyt.thirdcode.model;

/**
 * Immutable count holder; no range check is applied.
 */
public class Quota{
    private int count;

    public  Quota(int count){
        this.count = count;
    }

    public int getCount(){
        return this.count;
    }
}
