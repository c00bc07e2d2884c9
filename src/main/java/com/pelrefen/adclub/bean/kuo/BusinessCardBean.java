/*
 * Image address and name of a card; with no setters they are set only through the two-argument
 * constructor, and the empty one leaves both null.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 商家名片
 */
public class BusinessCardBean {
	private String headimg; // 头像
	private String name; // 名称

	public BusinessCardBean() {
	}

	public BusinessCardBean(String headimg, String name) {
		this.headimg = headimg;
		this.name = name;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getName() {
		return name;
	}
}
