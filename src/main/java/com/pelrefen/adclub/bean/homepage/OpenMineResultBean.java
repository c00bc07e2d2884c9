/*
 * Holds five strings, dreambag, minquantity, maxquantity, multiple and calculationforce, each with
 * a getter and setter. Three of them share names with fields of ExchangeCWalletResultBean, which
 * has rewardbag where this class has dreambag and has no calculationforce. No value is parsed or
 * range-checked.
 */
package com.pelrefen.adclub.bean.homepage;

public class OpenMineResultBean {

    private String dreambag;
    private String minquantity;
    private String maxquantity;
    private String multiple;
    private String calculationforce;

    public String getDreambag() {
        return dreambag;
    }

    public void setDreambag(String dreambag) {
        this.dreambag = dreambag;
    }

    public String getMinquantity() {
        return minquantity;
    }

    public void setMinquantity(String minquantity) {
        this.minquantity = minquantity;
    }

    public String getMaxquantity() {
        return maxquantity;
    }

    public void setMaxquantity(String maxquantity) {
        this.maxquantity = maxquantity;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getCalculationforce() {
        return calculationforce;
    }

    public void setCalculationforce(String calculationforce) {
        this.calculationforce = calculationforce;
    }
}
