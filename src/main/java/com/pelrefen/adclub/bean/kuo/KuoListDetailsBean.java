/*
 * Describes one earnings-managed item: its title, separate Android and iOS links, a notice text
 * and its kuoid, plus a list of bound public accounts. Each BindAccountBean holds a bind status, a
 * nickname and a user id. The outer bean keeps that list by reference and returns it unchanged.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class KuoListDetailsBean {

	private List<BindAccountBean> bindaccount;//绑定公众号信息

	private String title; // 标题
	private String androidlink; // 链接
	private String ioslink; // ios 链接
	private String notice; // 通知
	private String kuoid; // 收益管理id

	/**
	 * Prints the fields in a different order from their declarations, with title last. The
	 * bindaccount list is printed through each BindAccountBean's toString.
	 */
	@Override
	public String toString() {
		return "KuoListDetailsBean{" +
				"bindaccount=" + bindaccount +
				", androidlink='" + androidlink + '\'' +
				", ioslink='" + ioslink + '\'' +
				", notice='" + notice + '\'' +
				", kuoid='" + kuoid + '\'' +
				", title='" + title + '\'' +
				'}';
	}

	public List<BindAccountBean> getBindaccount() {
		return bindaccount;
	}

	public void setBindaccount(List<BindAccountBean> bindaccount) {
		this.bindaccount = bindaccount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAndroidlink() {
		return androidlink;
	}

	public void setAndroidlink(String androidlink) {
		this.androidlink = androidlink;
	}

	public String getIoslink() {
		return ioslink;
	}

	public void setIoslink(String ioslink) {
		this.ioslink = ioslink;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getKuoid() {
		return kuoid;
	}

	public void setKuoid(String kuoid) {
		this.kuoid = kuoid;
	}

	/**
	 * Non-static inner class, so building one needs an enclosing KuoListDetailsBean, as in
	 * details.new BindAccountBean(). bindstatus stays text, so its 0 and 1 codes must be compared
	 * as strings.
	 */
	public class BindAccountBean{
		private String bindstatus;//绑定状态，0未绑定，1已绑定
		private String nickname;//微信的昵称或者头条昵称
		private String userid;

		@Override
		public String toString() {
			return "BindAccountBean{" +
					"nickname='" + nickname + '\'' +
					", userid='" + userid + '\'' +
					", bindstatus='" + bindstatus + '\'' +
					'}';
		}

		public String getBindstatus() {
			return bindstatus;
		}

		public void setBindstatus(String bindstatus) {
			this.bindstatus = bindstatus;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}

}
