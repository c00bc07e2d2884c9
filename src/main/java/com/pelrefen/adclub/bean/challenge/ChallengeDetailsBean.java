/*
 * Carries the details of one challenge as eleven String fields, each read and written only through
 * its own getter and setter. toString dumps all of them in one line. Nothing here parses or checks
 * a value, so fields such as challangedays or challangeprogress stay text. Any caller that needs a
 * number must convert it and handle a null or malformed value itself.
 */
package com.pelrefen.adclub.bean.challenge;

public class ChallengeDetailsBean {

    /**
     * Every field starts as null and stays null until its setter runs, since only the implicit
     * no-argument constructor exists.
     */
    private String challangecontent;
    private String challangereward;
    private String challangepunish;
    private String finishtype;
    private String challangebegin;
    private String challangefinish;
    private String challangestatus;
    private String challangedays;
    private String challangepass;
    private String challangerequire;
    private String challangeprogress;

    @Override
    public String toString() {
        // Prints challangecontent last although it is declared first. Each value is wrapped in
        // single quotes, and an unset one shows as 'null'. For example, with only challangedays
        // set to "7", the output contains challangedays='7' and every other field reads ='null'.
        return "ChallengeDetailsBean{" +
            "challangereward='" + challangereward + '\'' +
            ", challangepunish='" + challangepunish + '\'' +
            ", finishtype='" + finishtype + '\'' +
            ", challangebegin='" + challangebegin + '\'' +
            ", challangefinish='" + challangefinish + '\'' +
            ", challangestatus='" + challangestatus + '\'' +
            ", challangedays='" + challangedays + '\'' +
            ", challangepass='" + challangepass + '\'' +
            ", challangerequire='" + challangerequire + '\'' +
            ", challangeprogress='" + challangeprogress + '\'' +
            ", challangecontent='" + challangecontent + '\'' +
            '}';
    }

    public String getChallangecontent() {
        return challangecontent;
    }

    public void setChallangecontent(String challangecontent) {
        this.challangecontent = challangecontent;
    }

    public String getChallangereward() {
        return challangereward;
    }

    public void setChallangereward(String challangereward) {
        this.challangereward = challangereward;
    }

    public String getChallangepunish() {
        return challangepunish;
    }

    public void setChallangepunish(String challangepunish) {
        this.challangepunish = challangepunish;
    }

    public String getFinishtype() {
        return finishtype;
    }

    public void setFinishtype(String finishtype) {
        this.finishtype = finishtype;
    }

    public String getChallangebegin() {
        return challangebegin;
    }

    public void setChallangebegin(String challangebegin) {
        this.challangebegin = challangebegin;
    }

    public String getChallangefinish() {
        return challangefinish;
    }

    public void setChallangefinish(String challangefinish) {
        this.challangefinish = challangefinish;
    }

    public String getChallangestatus() {
        return challangestatus;
    }

    public void setChallangestatus(String challangestatus) {
        this.challangestatus = challangestatus;
    }

    public String getChallangedays() {
        return challangedays;
    }

    public void setChallangedays(String challangedays) {
        this.challangedays = challangedays;
    }

    public String getChallangepass() {
        return challangepass;
    }

    public void setChallangepass(String challangepass) {
        this.challangepass = challangepass;
    }

    public String getChallangerequire() {
        return challangerequire;
    }

    public void setChallangerequire(String challangerequire) {
        this.challangerequire = challangerequire;
    }

    public String getChallangeprogress() {
        return challangeprogress;
    }

    public void setChallangeprogress(String challangeprogress) {
        this.challangeprogress = challangeprogress;
    }
}
