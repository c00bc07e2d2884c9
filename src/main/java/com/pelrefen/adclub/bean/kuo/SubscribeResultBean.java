/*
 * Carries the figures for subscribing to one crowdfunding project: id, title, distribution and
 * raised totals, issue price, planned progress, remaining time, and subscribed and surplus
 * amounts. It also holds a bonus bag with its unit, minimum and maximum grades, and an explanation
 * text. All fields are stored as strings. Only getRemainingtime derives a value, turning stored
 * seconds into whole days rounded up with the same expression as
 * KuoCrowdFundingResultBean.CrowdFundingBean.
 */
package com.pelrefen.adclub.bean.kuo;

import com.example.qlibrary.utils.DebugUtils;

/**
 * 认购
 */
public class SubscribeResultBean {
	private String crowdfunding_id; // 众筹项目id
	private String title; // 标题
	private String totalamountofdistribution; // 总分配数量
	private String totalamountraised; // 总融资金额
	private String issueprice; // 股票价格
	private String planned_speed; // 计划进度
	private String remainingtime; // 剩余时间
	private String subscribed; // 已认购
	private String surplus; // 剩余CB
	private String bonusbag; // 帮助学分
	private String unit; // 学分单位
	private String mingrade; // 最低学分
	private String maxgrade; // 最高学分
	private String explain;

	@Override
	public String toString() {
		// Reads the remainingtime field directly, so the output shows the raw stored seconds, not
		// the rounded days that getRemainingtime returns.
		return "SubscribeResultBean{" +
				"crowdfunding_id='" + crowdfunding_id + '\'' +
				", title='" + title + '\'' +
				", totalamountofdistribution='" + totalamountofdistribution + '\'' +
				", totalamountraised='" + totalamountraised + '\'' +
				", issueprice='" + issueprice + '\'' +
				", planned_speed='" + planned_speed + '\'' +
				", remainingtime='" + remainingtime + '\'' +
				", subscribed='" + subscribed + '\'' +
				", surplus='" + surplus + '\'' +
				", bonusbag='" + bonusbag + '\'' +
				", unit='" + unit + '\'' +
				", mingrade='" + mingrade + '\'' +
				", maxgrade='" + maxgrade + '\'' +
				", explain='" + explain + '\'' +
				'}';
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getCrowdfunding_id() {
		return crowdfunding_id;
	}

	public void setCrowdfunding_id(String crowdfunding_id) {
		this.crowdfunding_id = crowdfunding_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotalamountofdistribution() {
		return totalamountofdistribution;
	}

	public void setTotalamountofdistribution(String totalamountofdistribution) {
		this.totalamountofdistribution = totalamountofdistribution;
	}

	public String getTotalamountraised() {
		return totalamountraised;
	}

	public void setTotalamountraised(String totalamountraised) {
		this.totalamountraised = totalamountraised;
	}

	public String getIssueprice() {
		return issueprice;
	}

	public void setIssueprice(String issueprice) {
		this.issueprice = issueprice;
	}

	public String getPlanned_speed() {
		return planned_speed;
	}

	public void setPlanned_speed(String planned_speed) {
		this.planned_speed = planned_speed;
	}

	// 剩余秒数换算成天数，不足一天按一天计
	public String getRemainingtime() {
		// The text is converted and parsed each time the expression needs the number, up to three
		// times per call. Trace: 172800 seconds leaves no remainder after 86400, so it returns
		// "2"; 172801 leaves 1 second over, so 2 + 1 = "3"; zero or a negative count returns "0".
		// Converted text that is not a decimal int makes Integer.parseInt throw
		// NumberFormatException instead of returning a value.
		return (Integer.parseInt(DebugUtils.convert(remainingtime, "0")) <= 0)
				? "0" : ((Integer.parseInt(DebugUtils.convert(remainingtime, "0")) % 86400) > 0
				? ((Integer.parseInt(DebugUtils.convert(remainingtime, "0")) / 86400 + 1) + "") : (Integer.parseInt(DebugUtils.convert(remainingtime, "0")) / 86400 + ""));
	}

	public void setRemainingtime(String remainingtime) {
		this.remainingtime = remainingtime;
	}

	public String getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getBonusbag() {
		return bonusbag;
	}

	public void setBonusbag(String bonusbag) {
		this.bonusbag = bonusbag;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * mingrade and maxgrade are kept independently as text. Nothing here checks that the minimum
	 * does not exceed the maximum.
	 */
	public String getMingrade() {
		return mingrade;
	}

	public void setMingrade(String mingrade) {
		this.mingrade = mingrade;
	}

	public String getMaxgrade() {
		return maxgrade;
	}

	public void setMaxgrade(String maxgrade) {
		this.maxgrade = maxgrade;
	}
}
