package com.solretro.yyt.thirdcode.model;

/**
 * Immutable holder of a seconds count set once in the constructor.
 */
public class Timer2{
    private int seconds;

    public  Timer2(int seconds){
        this.seconds = seconds;
    }

    public int getSeconds(){
        return this.seconds;
    }
}
