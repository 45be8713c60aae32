package com.solretro.yyt.thirdcode.model;

/**
 * Namespace for two empty nested types, Options and Settings.
 */
public class Registry{
    public static class Options{
        public  Options(){
        }
    }

    public static class Settings{
        public  Settings(){
        }
    }
}
