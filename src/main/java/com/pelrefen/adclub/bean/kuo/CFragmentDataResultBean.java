/*
 * Carries the outcome of an application: its result text, the apply and reply times, and a status
 * code. It also holds lists of bound projects and bound business cards. Every value is stored
 * exactly as set and each list is kept by reference. Because applystatus is a String, any check
 * against its documented codes must compare text, not numbers.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class CFragmentDataResultBean {

	private String applyresulttext; // 申请结果文本信息 例如见申请记录
	private String applytime; // 申请时间
	private String replytime; // 回复时间
	private String applystatus; // 申请状态(0为不显示 1为待审核 2为审核失败 3为审核成功)
	private List<ProjectBean> projectlist;// 已绑定项目
	private List<BusinessCardBean> businesscardlist; // 已绑定商家名片
	/**
	 * Returns the raw status text. Nothing here checks it against the four documented codes, so a
	 * null or an unlisted value passes through unchanged.
	 */
	public String getApplystatus() {
		return applystatus;
	}

	public void setApplystatus(String applystatus) {
		this.applystatus = applystatus;
	}

	public List<ProjectBean> getProjectlist() {
		return projectlist;
	}

	public void setProjectlist(List<ProjectBean> projectlist) {
		this.projectlist = projectlist;
	}

	public List<BusinessCardBean> getBusinesscardlist() {
		return businesscardlist;
	}

	public void setBusinesscardlist(List<BusinessCardBean> businesscardlist) {
		this.businesscardlist = businesscardlist;
	}

	public String getApplyresulttext() {
		return applyresulttext;
	}

	public void setApplyresulttext(String applyresulttext) {
		this.applyresulttext = applyresulttext;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public String getReplytime() {
		return replytime;
	}

	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}
}
