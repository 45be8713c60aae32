/*
 * Holds the card list returned by the getCards request: the outer bean wraps a list whose elements
 * are the non-static inner class entityList, one per card. MyHospCard keeps the whole bean in
 * UserInfo.personCardBean, writes it to preferences and filters the list by hospitalCode, and
 * HospitalCardAdapter reads each entry's display and detail fields. Both classes are Serializable.
 * Because entityList is an inner class, each entry holds a reference to its enclosing bean, so
 * serializing an entry also writes that bean.
 */
package com.solretro.yyt.mine.hospitalCard;

import java.io.Serializable;
import java.util.List;

public class PersonHosptialBean implements Serializable {

    /**
     * May be null when the answer has no list; MyHospCard checks for null before taking its size.
     */
    private List<entityList> entityList;

    public List<entityList> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<PersonHosptialBean.entityList> entityList) {
        this.entityList = entityList;
    }

    /**
     * Non-static, so an entry cannot be created without an enclosing PersonHosptialBean instance.
     */
    public class entityList implements Serializable {
        /**
         * Passed to the detail screen under the key admissionNo.
         */
        private String admissionNo;

        /**
         * Shown in brackets in each row and passed to the detail screen under the key whichflag.
         */
        private String cardNo;
        private String cardType;
        /**
         * When ownership is 3, the guard's encrypted ID number and mobile replace the patient's
         * own in the detail bundle.
         */
        private String encryptedGuardIdNo;
        private String encryptedGuardMobile;
        private String encryptedGuardName;
        private String encryptedIdNo;
        private String encryptedMobile;
        /**
         * Passed to the detail screen under the key name, while the row shows the plain
         * patientName.
         */
        private String encryptedPatientName;
        private String guardIdNo;
        private String guardIdType;
        private String guardMobile;
        /**
         * Compared with the selected hospital's code to filter cards, using exact string equality.
         */
        private String hospitalCode;
        private String hospitalId;
        /**
         * Displayed in the row and sent to the detail screen under the key hospname.
         */
        private String hospitalName;
        /**
         * Sent to the detail screen under the key id, separately from cardNo.
         */
        private String id;
        private String idType;
        /**
         * Only the value 3 is checked in this code; it selects the guard's contact data over the
         * patient's.
         */
        private String ownership;
        private String patientId;
        private String patientName;

        public String getAdmissionNo() {
            return admissionNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getEncryptedGuardIdNo() {
            return encryptedGuardIdNo;
        }

        public String getEncryptedGuardMobile() {
            return encryptedGuardMobile;
        }

        public String getEncryptedGuardName() {
            return encryptedGuardName;
        }

        public String getEncryptedIdNo() {
            return encryptedIdNo;
        }

        public String getEncryptedMobile() {
            return encryptedMobile;
        }

        public String getEncryptedPatientName() {
            return encryptedPatientName;
        }

        public String getGuardIdNo() {
            return guardIdNo;
        }

        public String getGuardIdType() {
            return guardIdType;
        }

        public String getGuardMobile() {
            return guardMobile;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getId() {
            return id;
        }

        public String getIdType() {
            return idType;
        }

        public String getOwnership() {
            return ownership;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setAdmissionNo(String admissionNo) {
            this.admissionNo = admissionNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setEncryptedGuardIdNo(String encryptedGuardIdNo) {
            this.encryptedGuardIdNo = encryptedGuardIdNo;
        }

        public void setEncryptedGuardMobile(String encryptedGuardMobile) {
            this.encryptedGuardMobile = encryptedGuardMobile;
        }

        public void setEncryptedGuardName(String encryptedGuardName) {
            this.encryptedGuardName = encryptedGuardName;
        }

        public void setEncryptedIdNo(String encryptedIdNo) {
            this.encryptedIdNo = encryptedIdNo;
        }

        public void setEncryptedMobile(String encryptedMobile) {
            this.encryptedMobile = encryptedMobile;
        }

        public void setEncryptedPatientName(String encryptedPatientName) {
            this.encryptedPatientName = encryptedPatientName;
        }

        public void setGuardIdNo(String guardIdNo) {
            this.guardIdNo = guardIdNo;
        }

        public void setGuardIdType(String guardIdType) {
            this.guardIdType = guardIdType;
        }

        public void setGuardMobile(String guardMobile) {
            this.guardMobile = guardMobile;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setOwnership(String ownership) {
            this.ownership = ownership;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }
    }
}
