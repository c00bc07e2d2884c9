/*
 * Lists BillResultBean bill entries, one item_wallet_bill row each with the note, time and amount.
 * getView inflates a row only when no recycled view is given and keeps its three TextViews in a
 * ViewHolder tag. It rebinds all three texts on every call from the item at that position. Each
 * value goes through DebugUtils.convert, with "--" as the default for note and time and "0" for
 * the amount.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.BillResultBean;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * One row per bill entry: its note, time and amount.
 */
public class BillAdapter extends BaseAdapter {

    private Context context;
    private List<BillResultBean.BillBean> datas;

    public BillAdapter(Context context, List<BillResultBean.BillBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The list is kept by reference and read without a null check, so the constructor needs a
        // non-null list, even if it is empty.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet_bill, null);
            viewHolder = new ViewHolder();
            viewHolder.note = view.findViewById(R.id.bill_note);
            viewHolder.time = view.findViewById(R.id.bill_time);
            viewHolder.count = view.findViewById(R.id.bill_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three texts are set on every call, so a recycled row never shows values from its
        // earlier position.
        viewHolder.note.setText(DebugUtils.convert(datas.get(i).getDetail_note(), "--"));
        viewHolder.time.setText(DebugUtils.convert(datas.get(i).getDate_time(), "--"));
        viewHolder.count.setText(DebugUtils.convert(datas.get(i).getDetail_count(), "0"));
        return view;
    }

    class ViewHolder {
        TextView note, time, count;
    }
}
