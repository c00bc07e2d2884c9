/*
 * Holds my subscription detail, with head image, nickname and my sum, plus a list of SubscribeBean
 * records that carry the same three fields for each subscriber.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

/**
 * 认购详情
 */
public class SubscribeDetailResultBean {
	private String headimg; // 头像
	private String nickname; // 昵称
	/**
	 * Sums are Strings, so totalling the list needs each value parsed and null handled.
	 */
	private String subscriptionsum; // 我认购的金额
	/**
	 * The list is null until it is set.
	 */
	private List<SubscribeBean> list;

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSubscriptionsum() {
		return subscriptionsum;
	}

	/**
	 * Returns the field itself, so a caller that changes the list changes this bean's list too.
	 */
	public List<SubscribeBean> getList() {
		return list;
	}

	/**
	 * One subscription record: who subscribed and how much.
	 */
	public static class SubscribeBean {
		private String headimg; // 头像
		private String nickname; // 昵称
		private String subscriptionsum; // 认购的金额

		public String getHeadimg() {
			return headimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getSubscriptionsum() {
			return subscriptionsum;
		}
	}
}
