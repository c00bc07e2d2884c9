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
import com.pelrefen.adclub.bean.kuo.DayDetailBean;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Daily detail rows: the day, its recharge and its cash total, on alternating backgrounds.
 */
public class DayDetailAdapter extends BaseAdapter {
    private List<DayDetailBean> datas;
    private Context mContext;

    public DayDetailAdapter(List<DayDetailBean> datas, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_day_detail, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_day_detail_time);
            holder.recharge = (TextView) convertView.findViewById(R.id.item_day_detail_recharge);
            holder.cash = (TextView) convertView.findViewById(R.id.item_day_detail_cash);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.item_day_detail_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(DebugUtils.convert(datas.get(position).getTime(), ""));
        holder.recharge.setText(DebugUtils.convert(datas.get(position).getRecharge(), "0.00"));
        holder.cash.setText(DebugUtils.convert(datas.get(position).getCash(), "0.00"));
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView recharge;
        TextView cash;
        LinearLayout rootView;
    }
}
