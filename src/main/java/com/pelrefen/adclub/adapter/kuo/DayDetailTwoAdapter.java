/*
 * Lists transaction rows with a time, a signed coin amount coloured by its sign, and an operation
 * label picked from the row's status code. The status TextView receives the user value but is
 * hidden on every bind. Rows alternate between white and light grey backgrounds.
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
import com.pelrefen.adclub.bean.kuo.DayDetailTwoModel;

import java.util.List;

public class DayDetailTwoAdapter extends BaseAdapter{
    private List<DayDetailTwoModel.DayDetailTwoBean> datas;
    private Context mContext;

    public DayDetailTwoAdapter(List<DayDetailTwoModel.DayDetailTwoBean> datas , Context mContext){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_order,null);
            vh = new ViewHolder();
            vh.time = convertView.findViewById(R.id.item_transaction_order_time);
            vh.amount = convertView.findViewById(R.id.item_transaction_order_amount);
            vh.status = convertView.findViewById(R.id.item_transaction_order_status);
            vh.operation = convertView.findViewById(R.id.item_transaction_order_operation);
            vh.rootView = convertView.findViewById(R.id.item_transaction_order_root);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.status.setVisibility(View.GONE);
        vh.time.setText(datas.get(position).getDatetime());
        // c_coin must parse as a float, and a non-numeric value throws NumberFormatException here.
        // Negative amounts such as "-5.00" use orange_ea5412, while zero and above use c555555.
        if (Float.parseFloat(datas.get(position).getC_coin()) < 0){
            vh.amount.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
        }else {
            vh.amount.setTextColor(ContextCompat.getColor(mContext,R.color.c555555));
        }
        vh.amount.setText(datas.get(position).getC_coin());
        vh.status.setText(datas.get(position).getUser());

        vh.operation.setTextColor(ContextCompat.getColor(mContext,R.color.c555555));
        // Status 1 labels the row with the recharge string and 2 with the cash string. Other codes
        // keep whatever label the reused view had.
        switch (String.valueOf(datas.get(position).getStatus())){
            case "1":
                vh.operation.setText(mContext.getResources().getString(R.string.recharge));
                break;

            case "2":    //提现
                vh.operation.setText(mContext.getResources().getString(R.string.cash));
                break;
        }


        // Even positions are white and odd positions light grey, the reverse of the order in
        // YunMineListAdapter's rows.
        if (position % 2 == 0){
            vh.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            vh.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }

        return convertView;
    }

    class ViewHolder{
        TextView time;
        TextView amount;
        TextView status;
        TextView operation;
        LinearLayout rootView;
    }
}
