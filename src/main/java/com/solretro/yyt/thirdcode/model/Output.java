package com.solretro.yyt.thirdcode.model;

public class Output{
    public  Output(){
    }
}
