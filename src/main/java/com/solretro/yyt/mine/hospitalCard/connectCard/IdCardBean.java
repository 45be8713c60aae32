/*
 * Holds the reply of the patient lookup. Its data field is an IdDate carrying the patient's name,
 * sex, birth date, mobile number, card type, card number and address as strings, each with a
 * getter and a setter. Both classes implement Serializable.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

import java.io.Serializable;

public class IdCardBean implements Serializable{
    public IdDate data;

    public IdDate getData() { return data; }

    public void setData(IdDate data) { this.data = data; }
/**
 * IdDate is an inner, non-static class, so each instance is tied to an enclosing IdCardBean
 * instance.
 */
public class IdDate implements Serializable{
    private String patName;
    private String patSex;
    private String patBirth;
    private String patMobile;
    private String patCardType;
    private String patCardNo;
    private String patAddress;

    public String getPatAddress() {
        return patAddress;
    }

    public String getPatBirth() {
        return patBirth;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public String getPatCardType() {
        return patCardType;
    }

    public String getPatMobile() {
        return patMobile;
    }

    public String getPatName() {
        return patName;
    }

    public String getPatSex() {
        return patSex;
    }

    public void setPatAddress(String patAddress) {
        this.patAddress = patAddress;
    }

    public void setPatBirth(String patBirth) {
        this.patBirth = patBirth;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public void setPatCardType(String patCardType) {
        this.patCardType = patCardType;
    }

    public void setPatMobile(String patMobile) {
        this.patMobile = patMobile;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setPatSex(String patSex) {
        this.patSex = patSex;
    }
}
}
