/*
 * Feeds exchange records to ThreeTextRowAdapter, giving it the row layout, the view ids and three
 * strings per record, while all list mechanics stay in the base class.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.ThreeTextRowAdapter;
import com.pelrefen.adclub.bean.kuo.ExchangeRecordModel;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Exchange record rows: time, seeds paid and C coins received, on alternating backgrounds.
 */
public class ExchangeRecordAdapter extends ThreeTextRowAdapter<ExchangeRecordModel.ExchangeRecordBean> {

    public ExchangeRecordAdapter(List<ExchangeRecordModel.ExchangeRecordBean> datas, Context mContext) {
        super(datas, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exchange_record;
    }

    @Override
    protected int[] getViewIds() {
        // The first id is the row root, and the other three follow the order of getTexts, so time,
        // seeds and C coins must stay aligned.
        return new int[]{R.id.item_exchange_record_root, R.id.item_exchange_record_time,
                R.id.item_exchange_record_seeds, R.id.item_exchange_record_c_number};
    }

    @Override
    protected CharSequence[] getTexts(ExchangeRecordModel.ExchangeRecordBean item) {
        // The values pass through DebugUtils.convert with the second argument "" for the time and
        // "0" for both counts, not the "0.00" the day detail rows use.
        return new CharSequence[]{DebugUtils.convert(item.getEx_time(), ""),
                DebugUtils.convert(item.getEx_seed_num(), "0"), DebugUtils.convert(item.getEx_c_number(), "0")};
    }
}
