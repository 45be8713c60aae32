package com.solretro.yyt.thirdcode.model;

/**
 * Immutable holder of a message index; no range check is applied.
 */
public class ResendTextEvent{
    private int index;

    public  ResendTextEvent(int index){
        this.index = index;
    }

    /**
     * Returned as stored, so callers must bound it against their list.
     */
    public int getIndex(){
        return this.index;
    }
}
