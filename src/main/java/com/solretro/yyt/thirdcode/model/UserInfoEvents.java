package com.solretro.yyt.thirdcode.model;

/**
 * Namespace for two empty events: InfoChanged (the user's details were edited) and
 * AvatarChanged (the user's picture was changed).
 */
public class UserInfoEvents{
    /**
     * Static, so it can be created without a UserInfoEvents instance; same for AvatarChanged.
     */
    public static class InfoChanged{
        public  InfoChanged(){
        }
    }

    public static class AvatarChanged{
        public  AvatarChanged(){
        }
    }
}
