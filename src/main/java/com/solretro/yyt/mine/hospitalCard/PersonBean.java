/*
 * Holds one user's profile as returned by the usercenter index request; HospitalCardPresenter asks
 * for the response as this class and delivers it to getPersonInfoSuccess. Several values come
 * twice, as a plain field and an encrypted field: ID number, mobile and name. Because it is
 * Serializable, it can travel in an Intent extra or a Bundle. Nothing is computed here; each
 * getter and setter only reads or writes its own field.
 */
package com.solretro.yyt.mine.hospitalCard;

import java.io.Serializable;

public class PersonBean implements Serializable {
    private String address;
    private String encryptedIdNo;
    private String encryptedMobile;
    private String encryptedName;
    private String id;
    /**
     * Plain counterpart of encryptedIdNo; the class derives neither one from the other.
     */
    private String idNo;
    private String idTypeLabel;
    private String mobile;
    private String name;
    private String openId;
    private String ownershipLabel;
    private String patientSexLable;
    private String sex;
    private String userId;

    public String getAddress() {
        return address;
    }

    public String getEncryptedIdNo() {
        return encryptedIdNo;
    }

    public String getEncryptedMobile() {
        return encryptedMobile;
    }

    public String getEncryptedName() {
        return encryptedName;
    }

    public String getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdTypeLabel() {
        return idTypeLabel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOwnershipLabel() {
        return ownershipLabel;
    }

    public String getPatientSexLable() {
        return patientSexLable;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEncryptedIdNo(String encryptedIdNo) {
        this.encryptedIdNo = encryptedIdNo;
    }

    public void setEncryptedMobile(String encryptedMobile) {
        this.encryptedMobile = encryptedMobile;
    }

    public void setEncryptedName(String encryptedName) {
        this.encryptedName = encryptedName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdTypeLabel(String idTypeLabel) {
        this.idTypeLabel = idTypeLabel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOwnershipLabel(String ownershipLabel) {
        this.ownershipLabel = ownershipLabel;
    }

    public void setPatientSexLable(String patientSexLable) {
        this.patientSexLable = patientSexLable;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
