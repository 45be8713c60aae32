package com.solretro.yyt.service.cloudHospital;

import java.io.Serializable;
import java.util.List;

/**
 * The cities hospitals can be chosen by: each with its name and area code.
 */
public class CityBean implements Serializable {
    /**
     * There is no setter, so the list is only what was set when the bean was built or read in, and
     * it may be null.
     */
    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }

    /**
     * Must be Serializable as well, or serializing a CityBean with cities in its list would fail.
     */
    public static class Message implements Serializable {
        private String areaName;
        private String areaCode;

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }
}
