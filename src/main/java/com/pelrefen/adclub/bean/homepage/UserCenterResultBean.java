/*
 * Read-only holder for the member centre: thirteen Strings, ten of them counts such as catalyst,
 * vitality and treasury, plus the real name, autograph and level name. Every value is a String and
 * null until set, so any arithmetic on a count needs parsing first.
 */
package com.pelrefen.adclub.bean.homepage;

/**
 * Result of api.php/Home/index/homecenter: the member's counts and name.
 */
public class UserCenterResultBean {

    private String peixunfen;
    private String catalyst;
    private String dreampackage;
    private String rewardpackage;
    private String activecode;
    private String totalprofit;
    private String challengepiece;
    private String vitality;
    private String activityforce;
    private String treasury;
    private String ue_truename;
    private String autograph;
    private String levelname;

    public String getPeixunfen() {
        return peixunfen;
    }

    public String getCatalyst() {
        return catalyst;
    }

    public String getDreampackage() {
        return dreampackage;
    }

    public String getRewardpackage() {
        return rewardpackage;
    }

    public String getActivecode() {
        return activecode;
    }

    public String getTotalprofit() {
        return totalprofit;
    }

    public String getChallengepiece() {
        return challengepiece;
    }

    public String getVitality() {
        return vitality;
    }

    public String getActivityforce() {
        return activityforce;
    }

    public String getTreasury() {
        return treasury;
    }

    public String getUe_truename() {
        return ue_truename;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getLevelname() {
        return levelname;
    }
}
