/*
 * Groups a level string and a seedpiece string with two lists, one of LevelAchievementBean and one
 * of AddUpBean, whose elements carry the same challenge fields. The getters return the stored list
 * references as they are, and the setters keep whatever list is passed, null included.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

public class ChallengeResultBean {

    private String level;
    private String seedpiece;
    private List<LevelAchievementBean> achievementlist;
    private List<AddUpBean> adduplist;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSeedpiece() {
        return seedpiece;
    }

    public void setSeedpiece(String seedpiece) {
        this.seedpiece = seedpiece;
    }

    public List<LevelAchievementBean> getAchievementlist() {
        return achievementlist;
    }

    public void setAchievementlist(List<LevelAchievementBean> achievementlist) {
        this.achievementlist = achievementlist;
    }

    public List<AddUpBean> getAdduplist() {
        return adduplist;
    }

    public void setAdduplist(List<AddUpBean> adduplist) {
        this.adduplist = adduplist;
    }

}
