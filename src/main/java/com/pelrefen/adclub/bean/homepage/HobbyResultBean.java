/*
 * Wraps a list of HobbylistBean entries, each pairing an interest label with its interestid
 * string.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

public class HobbyResultBean {

    /**
     * The list is stored and returned by reference and stays null until setInterestlist is called.
     */
    private List<HobbylistBean> interestlist;

    public List<HobbylistBean> getInterestlist() {
        return interestlist;
    }

    public void setInterestlist(List<HobbylistBean> interestlist) {
        this.interestlist = interestlist;
    }

    /**
     * This class is static and nested, so entries can be created without an outer HobbyResultBean;
     * both of its values are plain strings.
     */
    public static class HobbylistBean {

        private String interest;
        private String interestid;

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInterestid() {
            return interestid;
        }

        public void setInterestid(String interestid) {
            this.interestid = interestid;
        }
    }
}
