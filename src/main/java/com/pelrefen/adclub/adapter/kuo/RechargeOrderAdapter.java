/*
 * Binds a list of recharge order records to list view rows, one row per list element. getCount and
 * getItem read the list passed to the constructor. getView fills a row from the element at the
 * given position: time, amount and order number as text, then status and operation text picked
 * from the status code, a status colour picked from the orderlater code, and an alternating
 * background. Rows are reused through a ViewHolder kept in each row's tag, so getView must set
 * every field the row shows or values from an earlier position carry over.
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
import com.pelrefen.adclub.bean.kuo.TransactionOrderModel;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class RechargeOrderAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so later changes by the caller are seen on the next getCount
     * or getView call; a null list makes getCount throw.
     */
    private List<TransactionOrderModel.TransactionOrderBean> datas;
    private Context mContext;

    public RechargeOrderAdapter(List<TransactionOrderModel.TransactionOrderBean> datas, Context mContext) {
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
        // The id is the position, so ids move whenever the list's order or size changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout parameters set on the layout's root
            // element.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_order2, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_transaction_order_time);
            holder.amount = (TextView) convertView.findViewById(R.id.item_transaction_order_amount);
            holder.status = (TextView) convertView.findViewById(R.id.item_transaction_order_status);
            holder.operation = (TextView) convertView.findViewById(R.id.item_transaction_order_operation);
            holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.item_transaction_order_root);
            // Storing the holder in the tag lets later calls that receive this row as convertView
            // skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Time and amount are shown as the bean returns them, with no formatting.
        holder.time.setText(datas.get(position).getOrderTime());
        holder.amount.setText(datas.get(position).getOrderAmount());
        holder.orderId.setText(DebugUtils.convert(datas.get(position).getOdd(),""));
        // A null status matches no case. Only codes "0" to "4" set text; any other code leaves a
        // reused row's earlier text. Codes "3" and "4" differ in status text but share one
        // operation text.
        switch (String.valueOf(datas.get(position).getOrderStatus())) {
            case "0":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status1));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate1));
                break;
            case "1":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status2));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate2));
                break;
            case "2":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status3));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate3));
                break;
            case "3":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status5));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate5));
                break;
            case "4":
                holder.status.setText(mContext.getResources().getText(R.string.transaction_r_order_status6));
                holder.operation.setText(mContext.getResources().getText(R.string.transaction_r_order_operate5));
                break;
        }
        // Only "0" (c555555) and "1" (orange_ea5412) set a colour. Other values keep the colour a
        // reused row already had, null included.
        switch (String.valueOf(datas.get(position).getOrderlater())) {
            case "0":
                holder.status.setTextColor(ContextCompat.getColor(mContext,R.color.c555555));
                break;
            case "1":
                holder.status.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                break;
        }

        // Set on every call, for even and odd alike, so a reused row takes the stripe of its new
        // position: position 0 is white (#FFFFFF) and position 3 is #F9F9F9.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    /**
     * Caches the row's child views; there is one instance per inflated row, reused whenever that
     * row is recycled.
     */
    class ViewHolder {
        TextView time;
        TextView amount;
        TextView status;
        TextView operation;
        LinearLayout rootView;
        TextView orderId;
    }
}
