/*
 * Deserialized page of the doctor search. Most fields have getters only, while leftTotalNum,
 * distance and doctorTimes also have setters so they can be changed after parsing.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the doctor list: the number of doctors in all and the doctors of this page.
 */
public class DoctorBean implements Serializable {
    private int total;
    /**
     * Only this page's doctors, so its size can be below total.
     */
    private List<doctors> doctors;

    public int getTotal() {
        return total;
    }

    public List<doctors> getDoctors() {
        return doctors;
    }

    /** A doctor, with the slots left and the distance the list works out on the device. */
    public static class doctors implements Serializable {
        /**
         * All kept as strings as received, latitude and longitude included, so any numeric use has
         * to parse them first.
         */
        private String hospitalId, hospitalCode, hospitalName, branchHospitalCode, deptCode, deptName, doctorCode, doctorName, doctorTitle, doctorSex, doctorIntrodution, category, latitude, longitude;
        /**
         * Held as a String with a setter, so the remaining count can be replaced after parsing.
         */
        private String leftTotalNum;
        /**
         * A primitive, so it is 0.0 until the parser or setDistance gives it a value.
         */
        private double distance;
        /**
         * Slot entries typed from DoctorTimesBean; setDoctorTimes can replace them after parsing.
         */
        private List<DoctorTimesBean.DoctorTimes> doctorTimes;

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getBranchHospitalCode() {
            return branchHospitalCode;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDoctorCode() {
            return doctorCode;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public String getDoctorSex() {
            return doctorSex;
        }

        public String getDoctorIntrodution() {
            return doctorIntrodution;
        }

        public String getCategory() {
            return category;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLeftTotalNum() {
            return leftTotalNum;
        }

        public void setLeftTotalNum(String leftTotalNum) {
            this.leftTotalNum = leftTotalNum;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<DoctorTimesBean.DoctorTimes> getDoctorTimes() {
            return doctorTimes;
        }

        public void setDoctorTimes(List<DoctorTimesBean.DoctorTimes> doctorTimes) {
            this.doctorTimes = doctorTimes;
        }
    }
}
