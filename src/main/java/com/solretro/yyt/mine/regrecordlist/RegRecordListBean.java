/*
 * Holds a list of registration records, and the record type itself, as plain properties with
 * getters and setters. The presenter passes this class to its request helper and hands the
 * resulting instance to the view. The adapter then reads the patient, hospital, branch,
 * department, register date and status of each record. No setter checks its input, so null strings
 * and any int value are stored as given.
 */
package com.solretro.yyt.mine.regrecordlist;

import java.io.Serializable;
import java.util.List;

public class RegRecordListBean implements Serializable {

    /**
     * Stays null until set; nothing here substitutes an empty list.
     */
    private List<RegRecordBean> message;

    public List<RegRecordBean> getMessage() {
        return message;
    }

    public void setMessage(List<RegRecordBean> message) {
        this.message = message;
    }

    /**
     * Declared as a non-static inner class, so each record holds an implicit reference to an
     * enclosing list bean and can only be created through one. Serializing a record therefore also
     * serializes that enclosing bean.
     */
    public class RegRecordBean implements Serializable{
        private String branchHospitalCode; //分院code
        private String branchHospitalId; //分院Id
        private String branchHospitalName; //分院名称
        private String cardNo; //就诊卡号
        /**
         * Separate from regStatus; the adapter reads only regStatus for the status it shows.
         */
        private int clinicStatus; //就诊状态
        private String deptCode; //科室Code
        private String deptName; //科室名称
        private String doctorCode; //医生Code
        private String doctorName; //医生名称
        private String doctorTitle; //医生职称
        private String hisOrdNo; //his订单号
        private String hospitalCode; //医院Code
        private String hospitalId; //医院Id
        private String hospitalName; //医院名称
        /**
         * Kept as an int rather than a boolean; no values are checked here.
         */
        private int isException; //是否是异常订单
        /**
         * Stored as a string, unlike the int flags beside it, so callers compare text rather than
         * numbers.
         */
        private String isInsurance;
        private String orderNo; //订单号
        private String patientName; //就诊人姓名
        private int payStatus; //支付状态
        /**
         * Held as a long, so the value carries no fractional part.
         */
        private long payTotalFee; //支付金额
        private String receiptNum;
        private String recordTitle; //记录标题
        /**
         * The adapter groups these codes into text colours and hides the status view for any code
         * it does not list.
         */
        private int regStatus; //当前的挂号状态
        private String registerDate; //放号日期
        private String scheduleDate; //就诊日期
        private String scheduleDateLable; //就诊日期标签
        private String serialNum;
        private String visitLocation; //就诊地点

        public String getBranchHospitalCode() {
            return branchHospitalCode;
        }

        public String getBranchHospitalId() {
            return branchHospitalId;
        }

        /**
         * The adapter appends this after the hospital name only when it is non-empty and differs
         * from getHospitalName.
         */
        public String getBranchHospitalName() {
            return branchHospitalName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getClinicStatus() {
            return clinicStatus;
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

        public String getHisOrdNo() {
            return hisOrdNo;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        /**
         * Concatenated into the department line by the adapter, so a null value appears there as
         * the word null.
         */
        public String getHospitalName() {
            return hospitalName;
        }

        public int getIsException() {
            return isException;
        }

        public String getIsInsurance() {
            return isInsurance;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Set directly as the first text of the row by the adapter.
         */
        public String getPatientName() {
            return patientName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public long getPayTotalFee() {
            return payTotalFee;
        }

        public String getReceiptNum() {
            return receiptNum;
        }

        public String getRecordTitle() {
            return recordTitle;
        }

        /**
         * Read twice per row by the adapter: once to pick the colour and once for the status text.
         */
        public int getRegStatus() {
            return regStatus;
        }

        /**
         * Shown as-is in the row's date field, with no parsing or formatting.
         */
        public String getRegisterDate() {
            return registerDate;
        }

        public String getScheduleDate() {
            return scheduleDate;
        }

        public String getScheduleDateLable() {
            return scheduleDateLable;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public String getVisitLocation() {
            return visitLocation;
        }

        /**
         * Each setter assigns directly with no checks. A record already on screen shows the change
         * only after setRecord or another redraw.
         */
        public void setBranchHospitalCode(String branchHospitalCode) {
            this.branchHospitalCode = branchHospitalCode;
        }

        public void setBranchHospitalId(String branchHospitalId) {
            this.branchHospitalId = branchHospitalId;
        }

        public void setBranchHospitalName(String branchHospitalName) {
            this.branchHospitalName = branchHospitalName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setClinicStatus(int clinicStatus) {
            this.clinicStatus = clinicStatus;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDoctorCode(String doctorCode) {
            this.doctorCode = doctorCode;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
        }

        public void setHisOrdNo(String hisOrdNo) {
            this.hisOrdNo = hisOrdNo;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setIsException(int isException) {
            this.isException = isException;
        }

        public void setIsInsurance(String isInsurance) {
            this.isInsurance = isInsurance;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayTotalFee(long payTotalFee) {
            this.payTotalFee = payTotalFee;
        }

        public void setReceiptNum(String receiptNum) {
            this.receiptNum = receiptNum;
        }

        public void setRecordTitle(String recordTitle) {
            this.recordTitle = recordTitle;
        }

        /**
         * Changing this alters both the colour and the label at the next redraw of the row.
         */
        public void setRegStatus(int regStatus) {
            this.regStatus = regStatus;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public void setScheduleDateLable(String scheduleDateLable) {
            this.scheduleDateLable = scheduleDateLable;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public void setVisitLocation(String visitLocation) {
            this.visitLocation = visitLocation;
        }
    }

}
