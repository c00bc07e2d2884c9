/*
 * Binds each SeedRecordModel.SeedRecordBean in the constructor's list to a row of
 * item_seed_record, showing its project name, a status label, end time and fragment count. getView
 * inflates only when no row is recycled, caches the child views in a ViewHolder kept as the row's
 * tag, and alternates the row background by position. Rows are read straight from the caller's
 * list on every call.
 */
package com.pelrefen.adclub.adapter;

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
import com.pelrefen.adclub.bean.challenge.SeedRecordModel;

import java.util.List;

/**
 * 认种记录/
 */
public class SeedRecordAdapter extends BaseAdapter {
    private List<SeedRecordModel.SeedRecordBean> datas;
    private Context mContext;

    public SeedRecordAdapter(List<SeedRecordModel.SeedRecordBean> rechargeModels, Context mContext) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Without a recycled row the layout is inflated and its four texts and root layout are
        // looked up once; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seed_record, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_seed_record_name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.item_seed_record_status);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_seed_record_time);
            viewHolder.count = (TextView) convertView.findViewById(R.id.item_seed_record_count);
            viewHolder.rootView = (LinearLayout) convertView.findViewById(R.id.item_seed_record_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(datas.get(position).getProjectName());
        // The status string selects the label and also the colour of the count text, not of the
        // label: "0" uses c666, "1" and "2" use orange_ea5412; other values leave both as the
        // reused row had them.
        switch (String.valueOf(datas.get(position).getStatus())){
            case "0":
                viewHolder.status.setText(mContext.getResources().getText(R.string.challenging));
                viewHolder.count.setTextColor(ContextCompat.getColor(mContext,R.color.c666));
                break;
            case "1":
                viewHolder.status.setText(mContext.getResources().getText(R.string.challenge_success));
                viewHolder.count.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                break;
            case "2":
                viewHolder.status.setText(mContext.getResources().getText(R.string.challenge_fail));
                viewHolder.count.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                break;

        }

        viewHolder.time.setText(datas.get(position).getEndTime());
        viewHolder.count.setText(datas.get(position).getFragmentCount());

        // Even positions are white and odd ones #F9F9F9, e.g. position 4 gives 4 % 2 == 0 and
        // white; setting both branches keeps reused rows from carrying an old colour.
        if (position % 2 == 0){
            viewHolder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            viewHolder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }


        return convertView;
    }

    class ViewHolder {
        TextView name,status,time,count;
        LinearLayout rootView;
    }
}
