/*
 * Holds one trainpolicy string with a getter and setter, the same shape as CreditSystemResultBean.
 */
package com.pelrefen.adclub.bean.homepage;

public class TrainSystemBean {

    private String trainpolicy;

    public String getTrainpolicy() {
        return trainpolicy;
    }

    public void setTrainpolicy(String trainpolicy) {
        this.trainpolicy = trainpolicy;
    }
}
