/*
 * Holds a user's subscription list. Each entry gives a crowdfunding project id, a subscription
 * number, a title and a QR code image address, all as strings.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

/**
 * 我的-我的认购列表
 */
public class MySubscribeDetailResultBean {
	private List<MySubscribeDetailBean> list;

	public List<MySubscribeDetailBean> getList() {
		return list;
	}

	public void setList(List<MySubscribeDetailBean> list) {
		this.list = list;
	}

	/**
	 * Static nested class, so entries can be created on their own without a
	 * MySubscribeDetailResultBean. There is no toString override, so printing an entry shows only
	 * the default class-name-and-hash form.
	 */
	public static class MySubscribeDetailBean{
		private String qrcode_id;//众筹项目id
		private String qrcode_sn;//认购编号
		private String qrcode_title;//认购号标题
		private String qrcode_qr;//二维码图片地址

		public String getQrcode_id() {
			return qrcode_id;
		}

		public void setQrcode_id(String qrcode_id) {
			this.qrcode_id = qrcode_id;
		}

		public String getQrcode_sn() {
			return qrcode_sn;
		}

		public void setQrcode_sn(String qrcode_sn) {
			this.qrcode_sn = qrcode_sn;
		}

		public String getQrcode_title() {
			return qrcode_title;
		}

		public void setQrcode_title(String qrcode_title) {
			this.qrcode_title = qrcode_title;
		}

		public String getQrcode_qr() {
			return qrcode_qr;
		}

		public void setQrcode_qr(String qrcode_qr) {
			this.qrcode_qr = qrcode_qr;
		}
	}
}
