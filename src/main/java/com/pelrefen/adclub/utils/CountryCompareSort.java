/*
 * Orders countries by their index letter. group() ranks "@" as 0, "☆" as 1, "#" as 3 and every
 * other letter as 2, and letters in the same group fall back to String order.
 */
package com.pelrefen.adclub.utils;

import com.pelrefen.adclub.bean.landregister.CountryListResultBean;

import java.util.Comparator;

/**
 * 按索引字母排序: the "@" and "☆" groups first, then A to Z, then "#".
 */
public class CountryCompareSort implements Comparator<CountryListResultBean.Country> {

    @Override
    public int compare(CountryListResultBean.Country a, CountryListResultBean.Country b) {
        // For "@" against "B", 0 - 2 = -2 puts "@" first; "A" against "B" ties on group and String
        // order decides.
        int byGroup = group(a.getLetter()) - group(b.getLetter());
        return byGroup != 0 ? byGroup : a.getLetter().compareTo(b.getLetter());
    }

    private static int group(String letter) {
        if ("@".equals(letter)) {
            return 0;
        }
        if ("☆".equals(letter)) {
            return 1;
        }
        return "#".equals(letter) ? 3 : 2;
    }
}
