/*
 * Carries three independent String values with plain accessors and a toString that prints each one
 * quoted, showing null for unset fields; no field depends on another and nothing is interpreted
 * here.
 */
package com.pelrefen.adclub.bean.model;

public class MainRedPointModel {

    /**
     * Values are stored exactly as given; what each text value means is left to callers.
     */
    private String trainstar;
    private String taskstar;
    private String aboutstar;

    public String getTrainstar() {
        return trainstar;
    }

    public void setTrainstar(String trainstar) {
        this.trainstar = trainstar;
    }

    public String getTaskstar() {
        return taskstar;
    }

    public void setTaskstar(String taskstar) {
        this.taskstar = taskstar;
    }

    public String getAboutstar() {
        return aboutstar;
    }

    public void setAboutstar(String aboutstar) {
        this.aboutstar = aboutstar;
    }

    @Override
    public String toString() {
        return "MainRedPointModel{" +
                "trainstar='" + trainstar + '\'' +
                ", taskstar='" + taskstar + '\'' +
                ", aboutstar='" + aboutstar + '\'' +
                '}';
    }
}
