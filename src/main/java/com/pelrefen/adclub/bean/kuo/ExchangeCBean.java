/*
 * Holds four text values for exchanging seeds into C coin: the seed count in the dream bag, a hint
 * sentence about that count, the coin reward and the exchange rate. None of them is parsed here,
 * so any arithmetic with the rate or counts needs a numeric conversion first.
 */
package com.pelrefen.adclub.bean.kuo;

/**
 * 兑换C
 */
public class ExchangeCBean {
	private String dreambagseed; //梦想包的种子数量
	private String seedcounttips; //种子数量提示语句
	private String ccoinreward; //C币奖励
	private String ccoinrate; //C币兑换率

	@Override
	public String toString() {
		return "ExchangeCBean{" +
				"dreambagseed='" + dreambagseed + '\'' +
				", seedcounttips='" + seedcounttips + '\'' +
				", ccoinreward='" + ccoinreward + '\'' +
				", ccoinrate='" + ccoinrate + '\'' +
				'}';
	}

	public String getDreambagseed() {
		return dreambagseed;
	}

	public void setDreambagseed(String dreambagseed) {
		this.dreambagseed = dreambagseed;
	}

	public String getSeedcounttips() {
		return seedcounttips;
	}

	public void setSeedcounttips(String seedcounttips) {
		this.seedcounttips = seedcounttips;
	}

	public String getCcoinreward() {
		return ccoinreward;
	}

	public void setCcoinreward(String ccoinreward) {
		this.ccoinreward = ccoinreward;
	}

	public String getCcoinrate() {
		return ccoinrate;
	}

	public void setCcoinrate(String ccoinrate) {
		this.ccoinrate = ccoinrate;
	}
}
