/*
 * Holds the list of appointment slots returned for one doctor on one date, as plain serializable
 * beans. ChooseDoctorActivity copies the list onto a doctor and skips slots whose leftNum is empty
 * or "0". It sends each remaining slot's times, fees, timeFlag and workId to the booking page.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DoctorTimesBean implements Serializable {
    private List<DoctorTimes> doctorTimes;

    public List<DoctorTimes> getDoctorTimes() {
        return doctorTimes;
    }

    public void setDoctorTimes(List<DoctorTimes> doctorTimes) {
        this.doctorTimes = doctorTimes;
    }

    /**
     * A non-static inner class, so each slot keeps a reference to its enclosing DoctorTimesBean,
     * and serializing a slot also serializes that enclosing object.
     */
    public class DoctorTimes implements Serializable {
        /**
         * Every value is kept as the string received, counts and fees included; leftNum is the one
         * the activity reads as remaining capacity.
         */
        private String beginTime, endTime, hasDetailTime, leftNum, regFee, treatFee, totalNum, workId, workStatus,sStreatFee;
        private String timeFlag;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHasDetailTime() {
            return hasDetailTime;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getTimeFlag() {
            // A null or empty timeFlag is replaced by "0" and stored, so later reads and
            // serialization also see "0".
            if (TextUtils.isEmpty(timeFlag)){
                timeFlag = "0";
            }
            return timeFlag;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getTreatFee() {
            return treatFee;
        }

        public String getWorkId() {
            return workId;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public String getsStreatFee() {
            return sStreatFee;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHasDetailTime(String hasDetailTime) {
            this.hasDetailTime = hasDetailTime;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setTimeFlag(String timeFlag) {
            this.timeFlag = timeFlag;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public void setTreatFee(String treatFee) {
            this.treatFee = treatFee;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public void setsStreatFee(String sStreatFee) {
            this.sStreatFee = sStreatFee;
        }
    }
}
