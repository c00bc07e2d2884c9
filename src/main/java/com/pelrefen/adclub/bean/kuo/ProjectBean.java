/*
 * A bound project's totals, keyed by appkey like the daily rows; recharge and cash are Strings to
 * parse before use.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 已绑定项目
 */
public class ProjectBean {
	private String appkey; // 项目key
	private String projectname; // 项目名称
	private String recharge; // 充值总额
	private String cash; // 提现总额

	public String getAppkey() {
		return appkey;
	}

	public String getProjectname() {
		return projectname;
	}

	public String getRecharge() {
		return recharge;
	}

	public String getCash() {
		return cash;
	}
}
