/*
 * Holds one string, trainpolicy, which is read and written through a plain getter and setter.
 */
package com.pelrefen.adclub.bean.finance;

public class CreditSystemResultBean {

    private String trainpolicy;

    public String getTrainpolicy() {
        return trainpolicy;
    }

    public void setTrainpolicy(String trainpolicy) {
        this.trainpolicy = trainpolicy;
    }
}
