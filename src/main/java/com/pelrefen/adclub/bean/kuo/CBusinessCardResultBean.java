/*
 * Wraps one list of BusinessCardBean entries. The setter stores the list reference as given and
 * the getter returns that same reference, with no copy and no null check.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class CBusinessCardResultBean {
	private List<BusinessCardBean> businesscardlist; // 已绑定商家名片

	public List<BusinessCardBean> getBusinesscardlist() {
		return businesscardlist;
	}

	public void setBusinesscardlist(List<BusinessCardBean> businesscardlist) {
		this.businesscardlist = businesscardlist;
	}

}
