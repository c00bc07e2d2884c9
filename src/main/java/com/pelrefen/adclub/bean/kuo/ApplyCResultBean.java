/*
 * Carries one read-only String, the explanation text, null until set.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * C证申请说明
 */
public class ApplyCResultBean {
	private String explain; // 说明文字

	public String getExplain() {
		return explain;
	}
}
