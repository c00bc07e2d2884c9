/*
 * Carries seven string fields (userimg, level, myvitality, three numbered vitality values and
 * dropnum), each read and written through a plain getter and setter with no validation.
 */
package com.pelrefen.adclub.bean.vitality;

public class VitalityResultBean {
    private String userimg;
    private String level;
    /**
     * All values here are kept as strings, so no numeric check or conversion happens in this
     * class.
     */
    private String myvitality;
    /**
     * The three numbered vitality fields have separate accessors, and nothing ties their values to
     * myvitality.
     */
    private String vitality_one;
    private String vitality_two;
    private String vitality_three;
    private String dropnum;

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMyvitality() {
        return myvitality;
    }

    public void setMyvitality(String myvitality) {
        this.myvitality = myvitality;
    }

    public String getVitality_one() {
        return vitality_one;
    }

    public void setVitality_one(String vitality_one) {
        this.vitality_one = vitality_one;
    }

    public String getVitality_two() {
        return vitality_two;
    }

    public void setVitality_two(String vitality_two) {
        this.vitality_two = vitality_two;
    }

    public String getVitality_three() {
        return vitality_three;
    }

    public void setVitality_three(String vitality_three) {
        this.vitality_three = vitality_three;
    }

    public String getDropnum() {
        return dropnum;
    }

    /**
     * Stores the argument unchanged, null included, and the getter returns it as given.
     */
    public void setDropnum(String dropnum) {
        this.dropnum = dropnum;
    }
}
