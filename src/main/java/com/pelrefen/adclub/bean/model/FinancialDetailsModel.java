/*
 * Read-only finance order: date, plan, number, benefit and status, all Strings, each null until
 * set, so a reader shows them as text or parses them first.
 */
package com.pelrefen.adclub.bean.model;

/**
 * Result of HomeService.getFinancialDetails (index/iboxdetail): one finance order, read by
 * FinancialDetailsActivity.
 */
public class FinancialDetailsModel {
    private String date;
    private String plan;
    private String number;
    private String benefit;
    private String status;

    public String getDate() {
        return date;
    }

    public String getPlan() {
        return plan;
    }

    public String getNumber() {
        return number;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getStatus() {
        return status;
    }
}
