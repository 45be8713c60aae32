/*
 * Deserialised holder for the bindable-hospital response. message lists hospBean entries, each
 * with ids, a name, an address and coordinates, and they are readable only through getters.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

import java.io.Serializable;
import java.util.List;

/**
 * The hospitals where a card can be bound (/yyt/cardInfo/hospitalList), kept by UserInfo.
 */
public class HospitalListBean implements Serializable {
    private List<hospBean> message;

    public List<hospBean> getMessage() {
        return message;
    }

    public static class hospBean implements Serializable {
        private String hospitalId;
        private String hospitalCode;
        private String hospitalName;
        private String address;
        /**
         * Coordinates are kept as strings, so a caller has to parse them before using them as
         * numbers.
         */
        private String longitude;
        private String latitude;

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getAddress() {
            return address;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
