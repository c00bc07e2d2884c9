/*
 * Implements qlibrary's CustomAdapter hooks: the row layout id, and setData2Views, which looks up
 * the root, date and number views through the given ViewHolder and fills them from one
 * DeallistBean.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.finance.CuiHuaJiResultBean;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Catalyst log rows: date and amount, striped like the other log lists.
 */
public class CuiHuaJiAdapter extends CustomAdapter<CuiHuaJiResultBean.DeallistBean> {

    public CuiHuaJiAdapter(Context context, List<CuiHuaJiResultBean.DeallistBean> list) {
        super(context, list);
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.item_cuihuaji_details;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, CuiHuaJiResultBean.DeallistBean bean, int position) {
        View root = viewHolder.getView(R.id.root);
        TextView date = (TextView) viewHolder.getView(R.id.date);
        TextView number = (TextView) viewHolder.getView(R.id.number);
        date.setText(DebugUtils.convert(bean.getDate(), "--"));
        // A missing amount gets "0" rather than "--", as in BillAdapter's amount column.
        number.setText(DebugUtils.convert(bean.getAmount(), "0"));
        // Both branches set a colour, so a recycled row never keeps the stripe of its former
        // position. Even positions are white and odd ones cf9f9f9.
        if (position % 2 == 0) {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.cf9f9f9));
        }
    }
}
