/*
 * Carries one withdrawal order as twelve String fields: orderid, ccount, platform, platformuser,
 * phone, status, payeename, banksite, bankacccount, alipay_user, alipay and ccount_c. No field is
 * checked or derived from another, and each setter stores its argument as given. toString prints
 * all twelve in declaration order, so phone and account values appear in any text built from the
 * object.
 */
package com.pelrefen.adclub.bean.kuo;

public class WithdrawOrderBean {
    private String orderid;
    /**
     * Stored as text like every field here, so any arithmetic on it needs the caller to parse it
     * and to handle null if it was never set.
     */
    private String ccount;
    private String platform;
    private String platformuser;
    private String phone;
    private String status;
    private String payeename;
    private String banksite;
    /**
     * The getter and setter repeat this field's exact spelling, getBankacccount and
     * setBankacccount, so a rename has to change all three together.
     */
    private String bankacccount;
    private String alipay_user;
    private String alipay;
    /**
     * A separate field from ccount, and setting one never changes the other.
     */
    private String ccount_c;

    @Override
    public String toString() {
        return "WithdrawOrderBean{" +
                "orderid='" + orderid + '\'' +
                ", ccount='" + ccount + '\'' +
                ", platform='" + platform + '\'' +
                ", platformuser='" + platformuser + '\'' +
                ", phone='" + phone + '\'' +
                ", status='" + status + '\'' +
                ", payeename='" + payeename + '\'' +
                ", banksite='" + banksite + '\'' +
                ", bankacccount='" + bankacccount + '\'' +
                ", alipay_user='" + alipay_user + '\'' +
                ", alipay='" + alipay + '\'' +
                ", ccount_c='" + ccount_c + '\'' +
                '}';
    }

    public String getCcount_c() {
        return ccount_c;
    }

    public void setCcount_c(String ccount_c) {
        this.ccount_c = ccount_c;
    }

    public String getCcount() {
        return ccount;
    }

    public void setCcount(String ccount) {
        this.ccount = ccount;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformuser() {
        return platformuser;
    }

    public void setPlatformuser(String platformuser) {
        this.platformuser = platformuser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    public String getBanksite() {
        return banksite;
    }

    public void setBanksite(String banksite) {
        this.banksite = banksite;
    }

    public String getBankacccount() {
        return bankacccount;
    }

    public void setBankacccount(String bankacccount) {
        this.bankacccount = bankacccount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAlipay_user() {
        return alipay_user;
    }

    public void setAlipay_user(String alipay_user) {
        this.alipay_user = alipay_user;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
