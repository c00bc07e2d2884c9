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
import com.pelrefen.adclub.bean.kuo.ExchangeRecordModel;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Exchange record rows: time, seeds paid and C coins received, on alternating backgrounds.
 */
public class ExchangeRecordAdapter extends BaseAdapter {
    private List<ExchangeRecordModel.ExchangeRecordBean> datas;
    private Context mContext;

    public ExchangeRecordAdapter(List<ExchangeRecordModel.ExchangeRecordBean> datas, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_record, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_exchange_record_time);
            holder.seeds = (TextView) convertView.findViewById(R.id.item_exchange_record_seeds);
            holder.cNumber = (TextView) convertView.findViewById(R.id.item_exchange_record_c_number);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.item_exchange_record_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(DebugUtils.convert(datas.get(position).getEx_time(), ""));
        holder.seeds.setText(DebugUtils.convert(datas.get(position).getEx_seed_num(), "0"));
        holder.cNumber.setText(DebugUtils.convert(datas.get(position).getEx_c_number(), "0"));
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView seeds;
        TextView cNumber;
        LinearLayout rootView;
    }
}
