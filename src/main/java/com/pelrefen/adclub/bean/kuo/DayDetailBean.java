/*
 * One day of a project's figures, keyed by appkey; recharge and cash are Strings, so sums need
 * parsing first.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 每日收益明细的一条
 */
public class DayDetailBean {
	private String appkey; // 项目key
	private String time; // 日期
	private String recharge; // 当日充值
	private String cash; // 当日提现

	public String getAppkey() {
		return appkey;
	}

	public String getTime() {
		return time;
	}

	public String getRecharge() {
		return recharge;
	}

	public String getCash() {
		return cash;
	}
}
