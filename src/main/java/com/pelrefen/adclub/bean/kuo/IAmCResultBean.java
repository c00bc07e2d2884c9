/*
 * Carries the values for the "my C" page as eleven string fields with paired getters and setters.
 * They cover deposits, the current C, explanation texts, recharge, cash and trade flags, and seed
 * counts. Nothing is converted or validated here, so numeric fields stay digit strings and flags
 * stay text.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 我的C
 */
public class IAmCResultBean {

	private String deposit;
	private String submitdeposit;
	private String currentc;
	private String cexplainshow;
	private String exchangecexplain;
	private String rechargestatus;
	private String cashstatus;
	private String tadeopen;
	private String depositseed;//检测技术信息栏目是否显示  0不显示  >0显示
	private String dreambagseeds;//梦想记录上方梦想包种子数
	private String hastradeorder;//是否拥有充值交易订单 false 无 true 有

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getSubmitdeposit() {
		return submitdeposit;
	}

	public void setSubmitdeposit(String submitdeposit) {
		this.submitdeposit = submitdeposit;
	}

	public String getCurrentc() {
		return currentc;
	}

	public void setCurrentc(String currentc) {
		this.currentc = currentc;
	}

	public String getCexplainshow() {
		return cexplainshow;
	}

	public void setCexplainshow(String cexplainshow) {
		this.cexplainshow = cexplainshow;
	}

	public String getExchangecexplain() {
		return exchangecexplain;
	}

	public void setExchangecexplain(String exchangecexplain) {
		this.exchangecexplain = exchangecexplain;
	}

	public String getRechargestatus() {
		return rechargestatus;
	}

	public void setRechargestatus(String rechargestatus) {
		this.rechargestatus = rechargestatus;
	}

	public String getCashstatus() {
		return cashstatus;
	}

	public void setCashstatus(String cashstatus) {
		this.cashstatus = cashstatus;
	}

	public String getTadeopen() {
		return tadeopen;
	}

	public void setTadeopen(String tadeopen) {
		this.tadeopen = tadeopen;
	}

	/**
	 * Returns the text unparsed. Applying the documented rule of 0 versus greater than 0 means
	 * parsing it first, and a null or non-numeric value must be handled before Integer.parseInt.
	 */
	public String getDepositseed() {
		return depositseed;
	}

	public void setDepositseed(String depositseed) {
		this.depositseed = depositseed;
	}

	public String getDreambagseeds() {
		return dreambagseeds;
	}

	public void setDreambagseeds(String dreambagseeds) {
		this.dreambagseeds = dreambagseeds;
	}

	/**
	 * Returns text, not a boolean. Boolean.parseBoolean would treat anything other than a
	 * case-insensitive "true" as false.
	 */
	public String getHastradeorder() {
		return hastradeorder;
	}

	public void setHastradeorder(String hastradeorder) {
		this.hastradeorder = hastradeorder;
	}
}
