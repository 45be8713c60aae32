/*
 * Empty class exposing only a no-argument constructor; it carries no data.
 */
package com.solretro.yyt.thirdcode.model;

public class GoToHealthEvent{
    public  GoToHealthEvent(){
    }
}
