/*
 * Holds one order's details as eight strings with getters and setters, none of them parsed or
 * validated. Because getStatus is the one accessor with logic, changing reapbutton or speed
 * changes the status text a caller sees.
 */
package com.pelrefen.adclub.bean.homepage;

public class SeedsDetailBean {

    private String orderid;
    private String getseeds;
    private String seedcount;
    private String finishtime;
    private String status;
    private String growdate;
    private String speed;
    private String reapbutton;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGetseeds() {
        return getseeds;
    }

    public void setGetseeds(String getseeds) {
        this.getseeds = getseeds;
    }

    public String getSeedcount() {
        return seedcount;
    }

    public void setSeedcount(String seedcount) {
        this.seedcount = seedcount;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    // Derived from reapbutton and speed; the stored status field is not returned
    public String getStatus() {
        // With reapbutton non-null and speed "5", this returns 挖矿中(算力5); a null speed gives
        // 挖矿中(算力null), and a null reapbutton gives 已完成 whatever speed holds.
        return getReapbutton() != null ? "挖矿中(算力" + getSpeed() + ")" : "已完成";
    }

    /**
     * Only the field changes; to alter what getStatus returns, set reapbutton or speed.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrowdate() {
        return growdate;
    }

    public void setGrowdate(String growdate) {
        this.growdate = growdate;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getReapbutton() {
        return reapbutton;
    }

    /**
     * getStatus checks only whether this value is null and never reads its content.
     */
    public void setReapbutton(String reapbutton) {
        this.reapbutton = reapbutton;
    }
}
