package com.solretro.yyt.thirdcode.model;

/**
 * Holds a capacity fixed at construction; no getter exposes it.
 */
public class Counter{
    private int capacity;

    public  Counter(int capacity){
        this.capacity = capacity;
    }
}
