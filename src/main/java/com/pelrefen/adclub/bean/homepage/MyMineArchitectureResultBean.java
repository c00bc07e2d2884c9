/*
 * Holds one level of a team: its level number as a String and the members on that level as a list
 * of MyMineArchitectureBean, each with nick, level, team size, state, status and reason. Every
 * value is read through a getter only, so the values are set from outside the class and are null
 * until then.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * Result of api.php/Home/Myteam/cb_getNextLevel: one level of the team.
 */
public class MyMineArchitectureResultBean {

    private String levelnum;
    private List<MyMineArchitectureBean> list;

    public String getLevelnum() {
        return levelnum;
    }

    public List<MyMineArchitectureBean> getList() {
        return list;
    }

    /**
     * One member of the level.
     */
    public static class MyMineArchitectureBean {
        private String nick;
        private String level;
        private String teamsize;
        private String state;
        private String status;
        private String reason;

        public String getNick() {
            return nick;
        }

        public String getLevel() {
            return level;
        }

        public String getTeamsize() {
            return teamsize;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
