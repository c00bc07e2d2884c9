/*
 * Describes an order to buy C by recharge. It holds an order id, a C count, the payment platform
 * and the user on it, a phone number, payment proof, a status, a later value and a nullify reason.
 * All nine fields are strings with no checks, so the status and count must be parsed or compared
 * as text by whoever reads them.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 *购买C充值订单
 */
public class RechargeOrderBean {
	private String orderid;
	private String ccount;
	private String platform;
	private String platformuser;
	private String phone;
	private String payproof;
	private String status;
	private String later;
	private String nullifyreason;


	/**
	 * Prints all nine fields in quotes, phone and payproof included, so the output carries every
	 * value the order holds.
	 */
	@Override
	public String toString() {
		return "RechargeOrderBean{" +
				"orderid='" + orderid + '\'' +
				", ccount='" + ccount + '\'' +
				", platform='" + platform + '\'' +
				", platformuser='" + platformuser + '\'' +
				", phone='" + phone + '\'' +
				", payproof='" + payproof + '\'' +
				", status='" + status + '\'' +
				", later='" + later + '\'' +
				", nullifyreason='" + nullifyreason + '\'' +
				'}';
	}

	public String getNullifyreason() {
		return nullifyreason;
	}

	public void setNullifyreason(String nullifyreason) {
		this.nullifyreason = nullifyreason;
	}

	public String getLater() {
		return later;
	}

	public void setLater(String later) {
		this.later = later;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCcount() {
		return ccount;
	}

	public void setCcount(String ccount) {
		this.ccount = ccount;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatformuser() {
		return platformuser;
	}

	public void setPlatformuser(String platformuser) {
		this.platformuser = platformuser;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPayproof() {
		return payproof;
	}

	public void setPayproof(String payproof) {
		this.payproof = payproof;
	}

	/**
	 * Returns the status text as stored. This class defines no status codes and does not check the
	 * value.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
