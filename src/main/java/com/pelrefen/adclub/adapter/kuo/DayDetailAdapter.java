/*
 * Supplies the per-day rows to ThreeTextRowAdapter, which does the list work. This class only
 * names the row layout, the root view and three text views, and turns one DayDetailBean into three
 * strings.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.ThreeTextRowAdapter;
import com.pelrefen.adclub.bean.kuo.DayDetailBean;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Daily detail rows: the day, its recharge and its cash total, on alternating backgrounds.
 */
public class DayDetailAdapter extends ThreeTextRowAdapter<DayDetailBean> {

    public DayDetailAdapter(List<DayDetailBean> datas, Context mContext) {
        super(datas, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_day_detail;
    }

    @Override
    protected int[] getViewIds() {
        // The root id comes first, then the three text ids in the same order as the values from
        // getTexts.
        return new int[]{R.id.item_day_detail_root, R.id.item_day_detail_time,
                R.id.item_day_detail_recharge, R.id.item_day_detail_cash};
    }

    @Override
    protected CharSequence[] getTexts(DayDetailBean item) {
        return new CharSequence[]{DebugUtils.convert(item.getTime(), ""),
                DebugUtils.convert(item.getRecharge(), "0.00"), DebugUtils.convert(item.getCash(), "0.00")};
    }
}
