/*
 * Fills ThreeTextRowAdapter's striped rows from SyntheticsBean items: it names the row layout,
 * gives the root and text ids, and returns each item's time, pieces and seeds.
 */
package com.pelrefen.adclub.adapter;

import android.content.Context;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.challenge.SyntheticsBean;

import java.util.List;

/**
 * 合成记录: one row per compose, with its time, the pieces used and the seeds made.
 */
public class SyntheicsRecordAdapter extends ThreeTextRowAdapter<SyntheticsBean> {

    public SyntheicsRecordAdapter(List<SyntheticsBean> datas, Context mContext) {
        super(datas, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_synthetics_record;
    }

    @Override
    protected int[] getViewIds() {
        // The root id comes first and the texts follow in getTexts order, because
        // ThreeTextRowAdapter pairs text i with id i + 1.
        return new int[]{R.id.item_synthetics_layout, R.id.item_synthetics_time,
                R.id.item_synthetics_pieces, R.id.item_synthetics_seeds};
    }

    @Override
    protected CharSequence[] getTexts(SyntheticsBean item) {
        return new CharSequence[]{item.getSyntheticstime(), item.getSyntheticspieces(), item.getSyntheticsseeds()};
    }
}
