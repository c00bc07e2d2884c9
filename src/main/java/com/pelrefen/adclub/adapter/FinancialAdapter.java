/*
 * Binds each FinancialModel.Financial in the list handed to the constructor to one row of the
 * item_financial layout. getView inflates a row only when none is recycled, keeps its child views
 * in a ViewHolder stored as the row's tag, then fills the date, plan, number and benefit texts. It
 * also picks a status label, colour and arrow visibility, and sets a background that alternates by
 * position. getCount and getView read the caller's list object directly, so its contents at bind
 * time decide what is shown.
 */
package com.pelrefen.adclub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.model.FinancialModel;

import java.util.List;

public class FinancialAdapter extends BaseAdapter {
    private List<FinancialModel.Financial> datas;
    private Context mContext;

    public FinancialAdapter(List<FinancialModel.Financial> rechargeModels, Context mContext) {
        this.datas = rechargeModels;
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

    /**
     * The position doubles as the item id, so ids follow position rather than the identity of the
     * entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as its tag, so only new rows pay for
        // inflation and the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financial, null);
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.f_date);
            viewHolder.plan = (TextView) convertView.findViewById(R.id.f_plan);
            viewHolder.number = (TextView) convertView.findViewById(R.id.f_number);
            viewHolder.benefit = (TextView) convertView.findViewById(R.id.f_benefits);
            viewHolder.status = (TextView) convertView.findViewById(R.id.f_status);
            viewHolder.up = (ImageView) convertView.findViewById(R.id.f_up);
            viewHolder.itemLayout  = (LinearLayout) convertView.findViewById(R.id.item_financial_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.date.setText(datas.get(position).getDate());
        viewHolder.plan.setText(datas.get(position).getPlan()+"天");
        viewHolder.number.setText(datas.get(position).getNumber());
        viewHolder.benefit.setText(datas.get(position).getBenefit());
        // Status is compared as a string, so "0" shows f_status_1 in orange_ea5412 with the up
        // arrow, "1" shows f_status_2 in c666 without it, and any other value changes neither
        // text, colour nor arrow, leaving them as the reused row had them.
        switch (String.valueOf(datas.get(position).getStatus())){
            case "0":
                viewHolder.status.setText(mContext.getResources().getText(R.string.f_status_1));
                viewHolder.status.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                viewHolder.up.setVisibility(View.VISIBLE);
                break;
            case "1":
                viewHolder.status.setText(mContext.getResources().getText(R.string.f_status_2));
                viewHolder.status.setTextColor(ContextCompat.getColor(mContext,R.color.c666));
                viewHolder.up.setVisibility(View.GONE);
                break;
        }

        // Every row sets one of two colours, e.g. position 3 gives 3 % 2 == 1 and so #F9F9F9,
        // while position 2 gives white; setting both branches means a reused row never keeps its
        // previous shade.
        if (position % 2 == 0){
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }


        return convertView;
    }

    class ViewHolder {
        TextView date, plan, number, benefit, status;
        ImageView up;
        LinearLayout itemLayout;
    }
}
