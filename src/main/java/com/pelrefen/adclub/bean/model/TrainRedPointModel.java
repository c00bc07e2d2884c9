/*
 * Carries two separate String values with plain accessors; toString prints both quoted, with null
 * for any never set, and nothing here interprets them.
 */
package com.pelrefen.adclub.bean.model;

public class TrainRedPointModel {

    private String trainstar;
    private String teststar;

    public String getTrainstar() {
        return trainstar;
    }

    public void setTrainstar(String trainstar) {
        this.trainstar = trainstar;
    }

    public String getTeststar() {
        return teststar;
    }

    public void setTeststar(String teststar) {
        this.teststar = teststar;
    }

    @Override
    public String toString() {
        return "TrainRedPointModel{" +
                "trainstar='" + trainstar + '\'' +
                ", teststar='" + teststar + '\'' +
                '}';
    }
}
