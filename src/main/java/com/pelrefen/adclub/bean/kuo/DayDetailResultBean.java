/*
 * Holds the list of DayDetailBean entries. toString embeds the list's own toString, so each
 * element's formatting shows up in the output.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

/**
 * 每日收益明细
 */
public class DayDetailResultBean {

	private List<DayDetailBean> dailydetaillist;

	public List<DayDetailBean> getDailydetaillist() {
		return dailydetaillist;
	}

	public void setDailydetaillist(List<DayDetailBean> dailydetaillist) {
		this.dailydetaillist = dailydetaillist;
	}

	@Override
	public String toString() {
		return "DayDetailResultBean{" +
				"dailydetaillist=" + dailydetaillist +
				'}';
	}
}
