/*
 * Serializable holder for itemised fee details: a list of entries, each pairing a fee id with its
 * line items, with every value kept as a string. It is passed between screens as an intent extra
 * and stored as an object in preferences.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail;

import java.io.Serializable;
import java.util.List;

public class PaidDetailBean implements Serializable {

 private List<PaidDetailListBean> list;

 public List<PaidDetailListBean> getList() {
  return list;
 }

 public void setList(List<PaidDetailListBean> list) {
  this.list = list;
 }

 /**
  * Non-static inner class, so each instance holds an implicit reference to its enclosing
  * PaidDetailBean; Java serialization writes that outer object along with it.
  */
 public class PaidDetailListBean implements Serializable {

  private List<PaidDetails> details;
  /**
   * Fee id this entry's details belong to, the same kind of id the detail request is sent with.
   */
  private String mzFeeId;

  public List<PaidDetails> getDetails() {
   return details;
  }

  public String getMzFeeId() {
   return mzFeeId;
  }

  public void setDetails(List<PaidDetails> details) {
   this.details = details;
  }

  public void setMzFeeId(String mzFeeId) {
   this.mzFeeId = mzFeeId;
  }
 }

 /**
  * Also a non-static inner class. Holds one line item whose amounts, such as price, count and
  * total, stay strings and are not parsed here.
  */
 public class PaidDetails implements Serializable {

  private String deptName;
  private String doctorCode;
  private String itemId;
  private String itemName;
  private String itemNumber;
  private String itemPrice;
  private String itemSpec;
  private String itemTime;
  private String itemTotalFee;
  private String itemType;
  private String itemUnit;

  public String getDeptName() {
   return deptName;
  }

  public String getDoctorCode() {
   return doctorCode;
  }

  public String getItemId() {
   return itemId;
  }

  public String getItemName() {
   return itemName;
  }

  public String getItemNumber() {
   return itemNumber;
  }

  public String getItemPrice() {
   return itemPrice;
  }

  public String getItemSpec() {
   return itemSpec;
  }

  public String getItemTime() {
   return itemTime;
  }

  public String getItemTotalFee() {
   return itemTotalFee;
  }

  public String getItemType() {
   return itemType;
  }

  public String getItemUnit() {
   return itemUnit;
  }

  public void setDeptName(String deptName) {
   this.deptName = deptName;
  }

  public void setDoctorCode(String doctorCode) {
   this.doctorCode = doctorCode;
  }

  public void setItemId(String itemId) {
   this.itemId = itemId;
  }

  public void setItemName(String itemName) {
   this.itemName = itemName;
  }

  public void setItemNumber(String itemNumber) {
   this.itemNumber = itemNumber;
  }

  public void setItemPrice(String itemPrice) {
   this.itemPrice = itemPrice;
  }

  public void setItemSpec(String itemSpec) {
   this.itemSpec = itemSpec;
  }

  public void setItemTime(String itemTime) {
   this.itemTime = itemTime;
  }

  public void setItemTotalFee(String itemTotalFee) {
   this.itemTotalFee = itemTotalFee;
  }

  public void setItemType(String itemType) {
   this.itemType = itemType;
  }

  public void setItemUnit(String itemUnit) {
   this.itemUnit = itemUnit;
  }

 }

}
