/*
 * Serializable model of the deposit-payment list answer: a list of records, each a flat set of
 * String and int fields with plain getters and setters. The presenter requests it as the response
 * class, the activity caches it in preferences and shows its entityList, and the adapter reads a
 * few fields of each record per row. Each getter returns its field as stored, with no conversion
 * or defaulting.
 */
package com.solretro.yyt.mine.depositpaid;

import java.io.Serializable;
import java.util.List;

public class DepositPaidListBean implements Serializable{
    /**
     * Null when the answer has no list; the activity then shows its empty view instead of rows.
     */
    private List<DepositList> entityList;

    public List<DepositList> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<DepositList> entityList) {
        this.entityList = entityList;
    }

    /**
     * A non-static inner class, so each record holds a reference to its enclosing bean, and
     * serializing a record also writes that bean. Both classes implement Serializable, which this
     * requires.
     */
    public class DepositList implements Serializable{
        private String admissionNo;
        private String balanceBeforePay;
        private String branchHospitalCode;
        private String branchHospitalId;
        private String branchHospitalName;
        private String cardNo;
        /**
         * Int fields default to 0 when never set, while the String fields default to null.
         */
        private int cardType;
        /**
         * Passed to DateUtils.formatDateTime for the row's date text.
         */
        private String createTime;
        private int depositStatus;
        private String encryptedCardNo;
        private String hashTableName;
        private String hisOrdNo;
        /**
         * Compared with the hospital code from the activity's intent to filter the list; equals is
         * called on this value, so it must be set when that filter is active.
         */
        private String hospitalCode;
        private String hospitalId;
        /**
         * Shown as the second text of each row.
         */
        private String hospitalName;
        private String id;
        private int isException;
        /**
         * openId and orderNo are concatenated into the detail page query when a row is tapped; a
         * null value appears there as the text null.
         */
        private String openId;
        private String orderNo;
        private String orderNoHashVal;
        private int orderType;
        /**
         * Shown as the first text of each row.
         */
        private String patientName;
        private String patientSexLable;
        /**
         * Fees are kept as strings. payFee is the one shown, through FormatUtils.formatPrice with
         * 元 appended.
         */
        private String payFee;
        private int payMode;
        private String payStatus;
        private String payTotalFee;
        private String realYuanPayFee;
        private String recordTitle;
        private String refundTotalFee;
        private String totalFee;
        private String updateTime;

        public String getAdmissionNo() {
            return admissionNo;
        }

        public void setAdmissionNo(String admissionNo) {
            this.admissionNo = admissionNo;
        }

        public String getBalanceBeforePay() {
            return balanceBeforePay;
        }

        public void setBalanceBeforePay(String balanceBeforePay) {
            this.balanceBeforePay = balanceBeforePay;
        }

        public String getBranchHospitalCode() {
            return branchHospitalCode;
        }

        public void setBranchHospitalCode(String branchHospitalCode) {
            this.branchHospitalCode = branchHospitalCode;
        }

        public String getBranchHospitalId() {
            return branchHospitalId;
        }

        public void setBranchHospitalId(String branchHospitalId) {
            this.branchHospitalId = branchHospitalId;
        }

        public String getBranchHospitalName() {
            return branchHospitalName;
        }

        public void setBranchHospitalName(String branchHospitalName) {
            this.branchHospitalName = branchHospitalName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDepositStatus() {
            return depositStatus;
        }

        public void setDepositStatus(int depositStatus) {
            this.depositStatus = depositStatus;
        }

        public String getEncryptedCardNo() {
            return encryptedCardNo;
        }

        public void setEncryptedCardNo(String encryptedCardNo) {
            this.encryptedCardNo = encryptedCardNo;
        }

        public String getHashTableName() {
            return hashTableName;
        }

        public void setHashTableName(String hashTableName) {
            this.hashTableName = hashTableName;
        }

        public String getHisOrdNo() {
            return hisOrdNo;
        }

        public void setHisOrdNo(String hisOrdNo) {
            this.hisOrdNo = hisOrdNo;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsException() {
            return isException;
        }

        public void setIsException(int isException) {
            this.isException = isException;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNoHashVal() {
            return orderNoHashVal;
        }

        public void setOrderNoHashVal(String orderNoHashVal) {
            this.orderNoHashVal = orderNoHashVal;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSexLable() {
            return patientSexLable;
        }

        public void setPatientSexLable(String patientSexLable) {
            this.patientSexLable = patientSexLable;
        }

        public String getPayFee() {
            return payFee;
        }

        public void setPayFee(String payFee) {
            this.payFee = payFee;
        }

        public int getPayMode() {
            return payMode;
        }

        public void setPayMode(int payMode) {
            this.payMode = payMode;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayTotalFee() {
            return payTotalFee;
        }

        public void setPayTotalFee(String payTotalFee) {
            this.payTotalFee = payTotalFee;
        }

        public String getRealYuanPayFee() {
            return realYuanPayFee;
        }

        public void setRealYuanPayFee(String realYuanPayFee) {
            this.realYuanPayFee = realYuanPayFee;
        }

        public String getRecordTitle() {
            return recordTitle;
        }

        public void setRecordTitle(String recordTitle) {
            this.recordTitle = recordTitle;
        }

        public String getRefundTotalFee() {
            return refundTotalFee;
        }

        public void setRefundTotalFee(String refundTotalFee) {
            this.refundTotalFee = refundTotalFee;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }


}
