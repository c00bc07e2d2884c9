/*
 * Carries one string, set and read through a plain setter and getter; it is null until setAlipay
 * is called.
 */
package com.pelrefen.adclub.event;

/**
 * 新增支付宝账号: posted by AddPayAccountActivity with the account it added.
 */
public class ZhiFuBaoAccountNewActivityEvent {
    private String alipay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
