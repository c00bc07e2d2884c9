/*
 * Shows the prop use history, one row of four texts per record. getView inflates a row only when
 * no recycled view is offered and keeps its text views in a ViewHolder on the tag. It then copies
 * the record's use time, card type, name and status in as they are. Nothing is formatted or
 * defaulted here, so what the bean holds is what appears.
 */
package com.pelrefen.adclub.adapter.prop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.prop.UseHistoryModel;

import java.util.List;

/**
 * 道具使用历史: time, card, the account it was used on and its status; the list is held by
 * reference.
 */
public class UseHistoryAdapter extends BaseAdapter {
    /**
     * getCount reads its size directly, so the list must be non-null before the view asks for
     * rows.
     */
    private List<UseHistoryModel.UseHistoryBean> datas;
    private Context mContext;

    public UseHistoryAdapter(List<UseHistoryModel.UseHistoryBean> datas, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.prop_use_history_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.prop_use_history_time);
            holder.cardType = (TextView) convertView.findViewById(R.id.prop_use_history_card);
            holder.useName = (TextView) convertView.findViewById(R.id.prop_use_history_name);
            holder.status = (TextView) convertView.findViewById(R.id.prop_use_history_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once and reused for all four setters, and every bind writes all four fields, which
        // keeps a recycled row from showing the previous record's text.
        UseHistoryModel.UseHistoryBean bean = datas.get(position);
        holder.time.setText(bean.getUse_time());
        holder.cardType.setText(bean.getCard_type());
        holder.useName.setText(bean.getUse_name());
        holder.status.setText(bean.getStatus());
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView cardType;
        TextView useName;
        TextView status;
    }
}
