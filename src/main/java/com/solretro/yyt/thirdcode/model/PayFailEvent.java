/*
 * Empty event marking a failed payment; it carries no data.
 */
package com.solretro.yyt.thirdcode.model;

public class PayFailEvent{
    public  PayFailEvent(){
    }
}
