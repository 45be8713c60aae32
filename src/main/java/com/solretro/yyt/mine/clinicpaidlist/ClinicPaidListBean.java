/*
 * Data holders for the paid-bills response: the outer bean wraps the list under message, and each
 * ClinicPaidBean is one bill. Both classes have only getters, so their values come from
 * deserialisation alone. Both are Serializable, which lets a single bill travel as an Intent extra
 * to the detail screen and back.
 */
package com.solretro.yyt.mine.clinicpaidlist;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the paid outpatient bills list; message holds the bills.
 */
public class ClinicPaidListBean implements Serializable {

    /**
     * Null when the response carries no list. ClinicPaidListActivity passes it straight into a new
     * ClinicPaidAdapter.
     */
    private List<ClinicPaidBean> message;

    public List<ClinicPaidBean> getMessage() {
        return message;
    }

    /**
     * One paid bill, handed between the list and the detail screens as an extra.
     */
    public static class ClinicPaidBean implements Serializable {
        private String patientName; //就诊人姓名
        private String patientMobile; //就诊人手机
        private String cardNo; //就诊卡号
        private String hospitalId; //医院Id
        private String hospitalCode; //医院Code
        private String hospitalName; //医院名称
        private String branchHospitalCode; //分院code
        private String branchHospitalName; //分院名称
        private String deptName; //科室名称
        private String doctorName; //医生名称
        private String recordTitle; //记录标题
        private String payDate; //缴费时间
        /**
         * Both amounts are whole fen, so 1250 means 12.50 yuan and must be divided by 100 for
         * display.
         */
        private long payFee; //实付金额，分
        private long payTotalFee; //总金额，分
        /**
         * Unlike payFee and payTotalFee, this is a String, so nothing here converts it or checks
         * its format.
         */
        private String insuranceAmout; //医保金额
        /**
         * clinicStatus is the numeric code and statusLabel carries display text; this class does
         * no mapping between them.
         */
        private int clinicStatus; //缴费状态
        private String statusLabel; //状态文字
        /**
         * Held as an int flag, not a boolean; no meaning for its values is defined in this class.
         */
        private int isException; //是否是异常订单
        private String hisMessage; //医院返回的信息
        private String orderNo; //订单号
        private String hisOrdNo; //his订单号
        private String receiptNum; //收据号
        private String mzFeeId; //门诊费用Id

        public String getPatientName() {
            return patientName;
        }

        public String getPatientMobile() {
            return patientMobile;
        }

        public String getCardNo() {
            return cardNo;
        }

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

        public String getBranchHospitalName() {
            return branchHospitalName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getRecordTitle() {
            return recordTitle;
        }

        public String getPayDate() {
            return payDate;
        }

        public long getPayFee() {
            return payFee;
        }

        public long getPayTotalFee() {
            return payTotalFee;
        }

        public String getInsuranceAmout() {
            return insuranceAmout;
        }

        public int getClinicStatus() {
            return clinicStatus;
        }

        public String getStatusLabel() {
            return statusLabel;
        }

        public int getIsException() {
            return isException;
        }

        public String getHisMessage() {
            return hisMessage;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getHisOrdNo() {
            return hisOrdNo;
        }

        public String getReceiptNum() {
            return receiptNum;
        }

        public String getMzFeeId() {
            return mzFeeId;
        }
    }
}
