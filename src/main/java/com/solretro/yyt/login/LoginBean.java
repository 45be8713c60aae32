/*
 * Serializable holder for the signed-in user's profile and login data. Every field is a String
 * except loginTime, and each getter and setter only reads or writes its field, with no checks.
 * LoginPresenter asks the network layer to build it from the login response, both login activities
 * pass it to UserInfo.updateLoginBean, and QuickLoginActivity stamps loginTime before storing it.
 */
package com.solretro.yyt.login;

import java.io.Serializable;

/**
 * 类描述：登录对象
 */

public class LoginBean implements Serializable {

    /**
     * Used by both login activities as the JPush alias, and by QuickLoginActivity as the analytics
     * profile id.
     */
    private String userId;
    /**
     * Any String field that is never assigned stays null, so readers of these getters must allow
     * for null.
     */
    private String name;
    private String sex;
    private String birthDay;
    private String address;
    private String mobile;
    private String cardNo;
    private String cardType;
    private String inviteCode;
    private String hashTableName;
    /**
     * The encrypted fields are kept beside their plain counterparts; this class never converts
     * between the two.
     */
    private String encryptedMobile;
    private String encryptedCardNo;
    private String encryptedName;
    private String encryptedAccount;
    private String id;
    private String loginNonce;
    private String account;
    private String passWord;//登录接口返回
    private String passWordLocal;//本地输入,修改密码成功后才赋值给loginBean
    /**
     * Zero until setLoginTime is called; QuickLoginActivity sets it to System.currentTimeMillis()
     * just before storing the bean.
     */
    private long loginTime = 0;//本地获取,登录成功后才赋值给loginBean

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEncryptedAccount() {
        return encryptedAccount;
    }

    public String getEncryptedCardNo() {
        return encryptedCardNo;
    }

    public String getEncryptedMobile() {
        return encryptedMobile;
    }

    public String getEncryptedName() {
        return encryptedName;
    }

    public String getHashTableName() {
        return hashTableName;
    }

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginNonce() {
        return loginNonce;
    }

    /**
     * Returns the millisecond timestamp given to setLoginTime, or 0 if it was never set.
     */
    public long getLoginTime() {
        return loginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPassWordLocal() {
        return passWordLocal;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Returns null until the bean is populated; the activities pass it straight to
     * JPushInterface.setAlias.
     */
    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEncryptedAccount(String encryptedAccount) {
        this.encryptedAccount = encryptedAccount;
    }

    public void setEncryptedCardNo(String encryptedCardNo) {
        this.encryptedCardNo = encryptedCardNo;
    }

    public void setEncryptedMobile(String encryptedMobile) {
        this.encryptedMobile = encryptedMobile;
    }

    public void setEncryptedName(String encryptedName) {
        this.encryptedName = encryptedName;
    }

    public void setHashTableName(String hashTableName) {
        this.hashTableName = hashTableName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLoginNonce(String loginNonce) {
        this.loginNonce = loginNonce;
    }

    /**
     * Expects milliseconds since the epoch, as passed by QuickLoginActivity.
     */
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPassWordLocal(String passWordLocal) {
        this.passWordLocal = passWordLocal;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
