/*
 * Stateless class with nothing but a no-argument constructor and no fields.
 */
package com.solretro.yyt.thirdcode.model;

public class GoToMessageEvent{
    public  GoToMessageEvent(){
    }
}
