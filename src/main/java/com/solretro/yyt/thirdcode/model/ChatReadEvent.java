package com.solretro.yyt.thirdcode.model;

/**
 * Holds the position of the chat that was read, fixed at construction; no getter exposes it.
 */
public class ChatReadEvent{
    private int position;

    /**
     * Not final, but nothing in this class changes it after construction.
     */
    public  ChatReadEvent(int position){
        this.position = position;
    }
}
