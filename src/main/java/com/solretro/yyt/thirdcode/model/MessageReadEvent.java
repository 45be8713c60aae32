package com.solretro.yyt.thirdcode.model;

/**
 * Immutable holder of the position of a message that was read, set once in the constructor.
 */
public class MessageReadEvent{
    private int position;

    public  MessageReadEvent(int position){
        this.position = position;
    }

    /**
     * Returned as stored; no range check was made against any list.
     */
    public int getPosition(){
        return this.position;
    }
}
