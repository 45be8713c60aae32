/*
 * Holds two strings in public mutable fields, assigned in argument order.
 */
package com.solretro.yyt.thirdcode.model;

public class Pair{
    public String first;
    public String second;

    public Pair(String str, String str2){
        this.first = str;
        this.second = str2;
    }
}
