package com.pelrefen.adclub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.challenge.SyntheticsBean;

import java.util.List;

/**
 * 合成记录: one row per compose, with its time, the pieces used and the seeds made.
 */
public class SyntheicsRecordAdapter extends BaseAdapter {
    private List<SyntheticsBean> datas;
    private Context mContext;

    public SyntheicsRecordAdapter(List<SyntheticsBean> datas, Context mContext) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_synthetics_record, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_synthetics_time);
            viewHolder.pieces = (TextView) convertView.findViewById(R.id.item_synthetics_pieces);
            viewHolder.seeds = (TextView) convertView.findViewById(R.id.item_synthetics_seeds);
            viewHolder.rootView = (LinearLayout) convertView.findViewById(R.id.item_synthetics_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.time.setText(datas.get(position).getSyntheticstime());
        viewHolder.pieces.setText(datas.get(position).getSyntheticspieces());
        viewHolder.seeds.setText(datas.get(position).getSyntheticsseeds());

        if (position % 2 == 0) {
            viewHolder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView time, pieces, seeds;
        LinearLayout rootView;
    }
}
