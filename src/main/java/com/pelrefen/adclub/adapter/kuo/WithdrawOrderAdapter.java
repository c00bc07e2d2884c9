/*
 * Binds withdrawal order records to list rows, using the same bean type as RechargeOrderAdapter
 * but the plain order row layout, which has no order number view. getView fills time and amount,
 * maps the status code to status and operation text through a switch with its own string choices,
 * and alternates the row background. Rows are reused through a ViewHolder in the view tag, so any
 * field not set for a given code keeps its previous value.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.TransactionOrderModel;

import java.util.List;

public class WithdrawOrderAdapter extends BaseAdapter {
    /**
     * Held by reference; the list view sees changes to it on its next getCount or getView call.
     */
    private List<TransactionOrderModel.TransactionOrderBean> datas;
    private Context mContext;

    public WithdrawOrderAdapter(List<TransactionOrderModel.TransactionOrderBean> datas, Context mContext) {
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
        // The position doubles as the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_order, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_transaction_order_time);
            holder.amount = (TextView) convertView.findViewById(R.id.item_transaction_order_amount);
            holder.status = (TextView) convertView.findViewById(R.id.item_transaction_order_status);
            holder.operation = (TextView) convertView.findViewById(R.id.item_transaction_order_operation);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.item_transaction_order_root);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Time and amount are shown as the bean returns them, with no formatting.
        holder.time.setText(datas.get(position).getOrderTime());
        holder.amount.setText(datas.get(position).getOrderAmount());
        // Code "0" uses the status4 and operate4 strings, which the recharge list does not use.
        // Code "1" clears both texts; any unlisted code sets no text, so a reused row keeps its
        // earlier text. A null status matches no case.
        switch (String.valueOf(datas.get(position).getOrderStatus())) {
            case "0":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status4));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate4));
                break;
            case "1":
                holder.status.setText("");
                holder.operation.setText("");
                break;
            // Codes "2" and "3" share their strings with codes "2" and "3" of the recharge list.
            case "2":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status3));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate3));
                break;
            case "3":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status5));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate5));
                break;
        }
        // A stripe is set on both branches, so the colour always follows the current position:
        // even positions are white and odd ones #F9F9F9.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    /**
     * One instance per inflated row; unlike the recharge holder, it has no order number view.
     */
    class ViewHolder {
        TextView time;
        TextView amount;
        TextView status;
        TextView operation;
        LinearLayout rootView;
    }
}
