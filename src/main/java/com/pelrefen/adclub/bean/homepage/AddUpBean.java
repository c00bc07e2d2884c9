/*
 * Mutable holder for one challenge record, with nine string fields, each with a getter and setter,
 * plus an empty constructor and an eight-argument one. No value is parsed or checked, so numeric
 * or time values such as endtime, reward and timeout stay as text, and any of them may be null.
 * Its fields match LevelAchievementBean one for one, and ChallengeResultBean keeps a list of this
 * type in adduplist.
 */
package com.pelrefen.adclub.bean.homepage;

public class AddUpBean {

    private String challangeid;
    private String challengecontent;
    private String status;
    private String endtime;
    private String reward;
    private String punishment;
    private String challangedoneid;
    private String challengedetail;
    private String timeout;

    /**
     * Leaves every field null, so each value must be filled in through its setter.
     */
    public AddUpBean() {
    }

    /**
     * Assigns eight fields in parameter order; timeout is not among them and stays null until
     * setTimeout is called.
     */
    public AddUpBean(String challangeid, String challengecontent, String status, String endtime, String reward, String punishment, String challangedoneid, String challengedetail) {
        this.challangeid = challangeid;
        this.challengecontent = challengecontent;
        this.status = status;
        this.endtime = endtime;
        this.reward = reward;
        this.punishment = punishment;
        this.challangedoneid = challangedoneid;
        this.challengedetail = challengedetail;
    }

    public String getChallangeid() {
        return challangeid;
    }

    /**
     * The parameter is spelled challengeid, but its value is stored in the field challangeid.
     */
    public void setChallangeid(String challengeid) {
        this.challangeid = challengeid;
    }

    public String getChallengecontent() {
        return challengecontent;
    }

    public void setChallengecontent(String challengecontent) {
        this.challengecontent = challengecontent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        this.punishment = punishment;
    }

    public String getChallangedoneid() {
        return challangedoneid;
    }

    public void setChallangedoneid(String challangedoneid) {
        this.challangedoneid = challangedoneid;
    }

    public String getChallengedetail() {
        return challengedetail;
    }

    public void setChallengedetail(String challengedetail) {
        this.challengedetail = challengedetail;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
