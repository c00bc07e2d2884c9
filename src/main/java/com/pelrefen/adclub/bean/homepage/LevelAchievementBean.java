/*
 * Mutable holder for one challenge entry, with nine string fields that have getters and setters,
 * plus an empty constructor and an eight-argument one. It has the same fields as AddUpBean but
 * declares timeout before challangedoneid; the declaration order does not affect the constructor,
 * whose parameters still end with challangedoneid and challengedetail. ChallengeResultBean holds a
 * list of these in achievementlist, and no value is parsed or validated.
 */
package com.pelrefen.adclub.bean.homepage;

public class LevelAchievementBean {

    private String challangeid;
    private String challengecontent;
    private String status;
    private String endtime;
    private String reward;
    private String punishment;
    /**
     * This field can only be set through setTimeout, never by the constructor.
     */
    private String timeout;
    private String challangedoneid;
    private String challengedetail;

    /**
     * Leaves all nine fields null.
     */
    public LevelAchievementBean() {
    }

    /**
     * Takes eight values in this order: id, content, status, endtime, reward, punishment,
     * challangedoneid, challengedetail. Timeout is skipped and stays null until setTimeout is
     * called.
     */
    public LevelAchievementBean(String challangeid, String challengecontent, String status, String endtime, String reward, String punishment, String challangedoneid, String challengedetail) {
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

    public void setChallangeid(String challangeid) {
        this.challangeid = challangeid;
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
