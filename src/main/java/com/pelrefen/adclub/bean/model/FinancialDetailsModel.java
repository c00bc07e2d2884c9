package com.pelrefen.adclub.bean.model;

/**
 * Result of HomeService.getFinancialDetails (index/iboxdetail). No field of it is read anywhere
 * yet, so it is empty.
 */
public class FinancialDetailsModel {
}
