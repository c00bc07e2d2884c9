package com.pelrefen.adclub.bean.kuo;

/**
 * 每日收益明细的一条
 */
public class DayDetailBean {
}
