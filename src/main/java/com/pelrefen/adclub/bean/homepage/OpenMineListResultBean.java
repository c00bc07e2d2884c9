/*
 * Holds the reply as three String counters and one list. The same OpenMineBean type stands for
 * both a mine and a line of the income log, so what its fields mean depends on the request that
 * filled the list.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * Result of api.php/Home/index/getgrowseeds: my mines and, with type 1, their income log.
 */
public class OpenMineListResultBean {

    /**
     * dreambag, timeout and sowtimes are Strings, so a caller that needs numbers must parse them
     * and allow for null.
     */
    private String dreambag;
    private String timeout;
    private String sowtimes;
    private List<OpenMineBean> growseedslist;

    public String getDreambag() {
        return dreambag;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getSowtimes() {
        return sowtimes;
    }

    public List<OpenMineBean> getGrowseedslist() {
        return growseedslist;
    }

    /**
     * One mine, or one line of the income log.
     */
    public static class OpenMineBean {
        private String orderid;
        private String date;
        private String jb;
        private String user_jj_lx;
        private String user_jj_ts;
        private String zt;

        public String getOrderid() {
            return orderid;
        }

        public String getDate() {
            return date;
        }

        public String getJb() {
            return jb;
        }

        public String getUser_jj_lx() {
            return user_jj_lx;
        }

        public String getUser_jj_ts() {
            return user_jj_ts;
        }

        public String getZt() {
            return zt;
        }
    }
}
