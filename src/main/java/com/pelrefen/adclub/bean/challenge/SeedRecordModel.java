/*
 * Pairs a String total, debrisTotal, with a list of SeedRecordBean entries. Each entry holds
 * challangeid, projectName, status, endTime and fragmentCount as Strings. The model does no
 * arithmetic, so nothing here ties debrisTotal to the entries' fragmentCount values.
 */
package com.pelrefen.adclub.bean.challenge;

import java.util.List;

public class SeedRecordModel {

    private String debrisTotal;
    private List<SeedRecordBean> seedpiecesrecord;

    @Override
    public String toString() {
        // Concatenating the list calls each element's toString, so one line prints the whole
        // nested record. A null list prints as null.
        return "SeedRecordModel{" + "debrisTotal='" + debrisTotal + '\'' + ", seedpiecesrecord=" + seedpiecesrecord + '}';
    }

    public String getDebrisTotal() {
        return debrisTotal;
    }

    public void setDebrisTotal(String debrisTotal) {
        this.debrisTotal = debrisTotal;
    }

    public List<SeedRecordBean> getSeedpiecesrecord() {
        return seedpiecesrecord;
    }

    public void setSeedpiecesrecord(List<SeedRecordBean> seedpiecesrecord) {
        this.seedpiecesrecord = seedpiecesrecord;
    }

    /**
     * SeedRecordBean is a non-static inner class. Every instance is therefore bound to an
     * enclosing SeedRecordModel and can only be created through one, as in model.new
     * SeedRecordBean().
     */
    public class SeedRecordBean {
        private String challangeid;
        private String projectName;
        private String status;
        private String endTime;
        private String fragmentCount;

        @Override
        public String toString() {
            // challangeid is printed last although it is declared first.
            return "SeedRecordBean{" + "projectName='" + projectName + '\'' + ", status='" + status + '\'' + ", endTime='" + endTime + '\'' + ", fragmentCount='" + fragmentCount + '\'' + ", challangeid='" + challangeid + '\'' + '}';
        }

        public String getChallangeid() {
            return challangeid;
        }

        public void setChallangeid(String challangeid) {
            this.challangeid = challangeid;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getFragmentCount() {
            return fragmentCount;
        }

        public void setFragmentCount(String fragmentCount) {
            this.fragmentCount = fragmentCount;
        }
    }
}
