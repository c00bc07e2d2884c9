/*
 * Holds two independent String values with plain accessors; toString prints both quoted, with null
 * shown for an unset field, and nothing is parsed or checked.
 */
package com.pelrefen.adclub.bean.model;

public class TaskExplainInfoModel {

    private String memberbase;
    private String dreambag;

    public String getMemberbase() {
        return memberbase;
    }

    public void setMemberbase(String memberbase) {
        this.memberbase = memberbase;
    }

    public String getDreambag() {
        return dreambag;
    }

    public void setDreambag(String dreambag) {
        this.dreambag = dreambag;
    }

    @Override
    public String toString() {
        return "TaskExplainInfoModel{" +
                "memberbase='" + memberbase + '\'' +
                ", dreambag='" + dreambag + '\'' +
                '}';
    }
}
