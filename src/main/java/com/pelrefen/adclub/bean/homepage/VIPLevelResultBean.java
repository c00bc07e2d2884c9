/*
 * Holds three strings, level, teamnum and directnum, each with a plain getter and setter. The
 * counts are kept as text and are not parsed here.
 */
package com.pelrefen.adclub.bean.homepage;

public class VIPLevelResultBean {

    private String level;
    private String teamnum;
    private String directnum;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTeamnum() {
        return teamnum;
    }

    public void setTeamnum(String teamnum) {
        this.teamnum = teamnum;
    }

    public String getDirectnum() {
        return directnum;
    }

    public void setDirectnum(String directnum) {
        this.directnum = directnum;
    }
}
