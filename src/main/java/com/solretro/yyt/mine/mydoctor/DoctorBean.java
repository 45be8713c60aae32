/*
 * Holds the server's list of the user's doctors; the outer object and each entry are Serializable,
 * so a single entry can ride in Intent extras and fragment Bundle arguments.
 */
package com.solretro.yyt.mine.mydoctor;

import java.io.Serializable;
import java.util.List;

/**
 * The user's doctors; message holds one entry per doctor, handed to the doctor-times screen as
 * "DoctorMessage".
 */
public class DoctorBean implements Serializable {

    /**
     * Can be null; the cached copy is checked for null before it is shown.
     */
    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }

    /**
     * One doctor: the three codes identify the doctor when asking for work times, and the names
     * fill the list row and the pages.
     */
    public static class Message implements Serializable {
        private String doctorCode; //医生Code
        private String doctorName; //医生名称
        private String doctorTitle; //医生职称
        private String hospitalCode; //医院Code
        private String hospitalName; //医院名称
        private String deptCode; //科室Code
        private String deptName; //科室名称
        private String introduction; //医生简介

        public String getDoctorCode() {
            return doctorCode;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
