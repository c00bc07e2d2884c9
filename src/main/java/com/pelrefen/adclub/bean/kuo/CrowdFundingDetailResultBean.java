/*
 * Read-only detail of one crowdfunding: page address with its session id, title, introduction,
 * reward seeds and status.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 众筹详情
 */
public class CrowdFundingDetailResultBean {
	private String url; // 详情页地址
	private String sessionid;
	private String title; // 标题
	private String introduction; // 简介
	private String bonusbag; // 奖励包种子
	/**
	 * Status is a String, so compare it with "0" to "3" as text.
	 */
	private String status; // 状态(0未开始 1进行中 2已完成 3失败)

	public String getUrl() {
		return url;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getBonusbag() {
		return bonusbag;
	}

	public String getStatus() {
		return status;
	}
}
