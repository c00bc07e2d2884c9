/*
 * Lists crowdfunding projects, each with an id, picture, status code, title, introduction, planned
 * progress, start time and remaining time. All fields are stored as strings. The only computed
 * value is the remaining time: its getter turns a stored count of seconds into whole days rounded
 * up, so the text it returns differs from the text stored.
 */
package com.pelrefen.adclub.bean.kuo;

import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class KuoCrowdFundingResultBean {
	private List<CrowdFundingBean> list;

	public List<CrowdFundingBean> getList() {
		return list;
	}

	public void setList(List<CrowdFundingBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "KuoCrowdFundingResultBean{" +
				"list=" + list +
				'}';
	}

	/**
	 * Static nested class, so entries can be created without an outer KuoCrowdFundingResultBean
	 * instance.
	 */
	public static class CrowdFundingBean {
		private String crowdfunding_id; // 项目id
		private String picture; // 图片
		private String status; // 类型 201进行中200未开始202已结束
		private String title; // 标题
		private String introduction; // 说明文字
		private String planned_speed; // 计划进度
		private String starttime; // 开始时间
		private String remainingtime; // 剩余时间

		@Override
		public String toString() {
			return "CrowdFundingBean{" +
					"crowdfunding_id='" + crowdfunding_id + '\'' +
					", picture='" + picture + '\'' +
					", status='" + status + '\'' +
					", title='" + title + '\'' +
					", introduction='" + introduction + '\'' +
					", planned_speed='" + planned_speed + '\'' +
					", starttime='" + starttime + '\'' +
					", remainingtime='" + remainingtime + '\'' +
					'}';
		}

		public String getCrowdfunding_id() {
			return crowdfunding_id;
		}

		public void setCrowdfunding_id(String crowdfunding_id) {
			this.crowdfunding_id = crowdfunding_id;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public String getPlanned_speed() {
			return planned_speed;
		}

		public void setPlanned_speed(String planned_speed) {
			this.planned_speed = planned_speed;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		// 剩余秒数换算成天数，不足一天按一天计
		public String getRemainingtime() {
			// The text is converted and parsed up to three times per call. Zero or a negative
			// value gives "0"; otherwise any remainder after dividing by 86400 adds one day. For
			// example, 90000 gives 90000 % 86400 = 3600, so 1 + 1 = "2"; 86400 gives exactly "1";
			// 1 gives "1". Integer.parseInt throws NumberFormatException if the converted text is
			// not a decimal int, including counts above 2147483647.
			return (Integer.parseInt(DebugUtils.convert(remainingtime, "0")) <= 0)
					? "0" : ((Integer.parseInt(DebugUtils.convert(remainingtime, "0")) % 86400) > 0
					? ((Integer.parseInt(DebugUtils.convert(remainingtime, "0")) / 86400 + 1) + "") : (Integer.parseInt(DebugUtils.convert(remainingtime, "0")) / 86400 + ""));
		}
		public void setRemainingtime(String remainingtime) {
			this.remainingtime = remainingtime;
		}
	}
}
