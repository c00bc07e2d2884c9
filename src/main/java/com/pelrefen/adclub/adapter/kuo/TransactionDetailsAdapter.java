/*
 * Binds account transaction records to list rows, using the same plain order row layout and
 * ViewHolder pattern as the order adapters. getView shows the time, the signed change amount, the
 * user value and the balance, colours the amount by its sign, and alternates the row background by
 * position.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.TransactionDetailsModel;

import java.util.List;

public class TransactionDetailsAdapter extends BaseAdapter {
    private List<TransactionDetailsModel.TransactionDetailsBean> datas;
    private Context mContext;

    public TransactionDetailsAdapter(List<TransactionDetailsModel.TransactionDetailsBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Uses the same layout as WithdrawOrderAdapter; because the parent passed is null, the
            // layout parameters on its root element are ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_order, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_transaction_order_time);
            holder.amount = (TextView) convertView.findViewById(R.id.item_transaction_order_amount);
            holder.status = (TextView) convertView.findViewById(R.id.item_transaction_order_status);
            holder.operation = (TextView) convertView.findViewById(R.id.item_transaction_order_operation);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.item_transaction_order_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(datas.get(position).getDetails_time());
        // The amount string is parsed only to pick a colour and is shown unchanged below. "-12.50"
        // gives -12.5, which is under zero, so orange; "0" and "-0" (which parses to -0.0, not
        // less than 0f) give c555555. A null or non-numeric string makes parseFloat throw, failing
        // the whole row.
        if (Float.parseFloat(datas.get(position).getDetails_c()) < 0f) {
            holder.amount.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
        } else {
            holder.amount.setTextColor(ContextCompat.getColor(mContext,R.color.c555555));
        }

        holder.amount.setText(datas.get(position).getDetails_c());
        // Here the status and operation views hold the user and balance values, not an order
        // status.
        holder.status.setText(datas.get(position).getDetails_user());
        holder.operation.setText(datas.get(position).getDetails_balance());
        // Both branches set a colour, so a recycled row never keeps the stripe of its earlier
        // position.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView amount;
        TextView status;
        TextView operation;
        LinearLayout rootView;
    }
}
