/*
 * Empty class with a single no-argument constructor and no fields.
 */
package com.solretro.yyt.thirdcode.model;

public class ClosePagesEvent{
    public  ClosePagesEvent(){
    }
}
