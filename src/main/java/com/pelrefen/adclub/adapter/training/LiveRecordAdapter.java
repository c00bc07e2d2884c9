/*
 * Binds each live application to a row of three texts. getView caches the text views once per
 * inflated row. It then writes the theme, a start-time line built from a string resource and the
 * application time, and a state label picked from the status code.
 */
package com.pelrefen.adclub.adapter.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.training.LiveApplyRecordModel;

import java.util.List;

/**
 * Lists my live applications, read only: theme, start time and the state of the application.
 */
public class LiveRecordAdapter extends BaseAdapter {
    /**
     * Held by reference and never changed here, and getCount fails if it is null.
     */
    private List<LiveApplyRecordModel.LiveApplyRecordBean> datas;
    private Context mContext;

    public LiveRecordAdapter(List<LiveApplyRecordModel.LiveApplyRecordBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_record, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.item_live_record_title);
            holder.timeTv = (TextView) view.findViewById(R.id.item_live_record_time);
            holder.statusTv = (TextView) view.findViewById(R.id.item_live_record_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleTv.setText(datas.get(i).getLive_theme());
        // The resource text and the raw application time are joined with no separator added.
        holder.timeTv.setText(mContext.getResources().getString(R.string.live_start_time) + datas.get(i).getLive_applytime());
        // The same states as LiveApplyRecordAdapter: "0" pending, "1" passed, "2" rejected, "3" ended.
        String status = datas.get(i).getLive_applystatus();
        // Written as "0".equals(status), so a null status falls through to the empty label instead
        // of throwing.
        if ("0".equals(status)) {
            holder.statusTv.setText(R.string.live_passing);
        } else if ("1".equals(status)) {
            holder.statusTv.setText(R.string.live_pass);
        } else if ("2".equals(status)) {
            holder.statusTv.setText(R.string.live_not_pass);
        } else if ("3".equals(status)) {
            holder.statusTv.setText(R.string.live_ended);
        } else {
            // Clears the label for any other code, since a recycled row would otherwise keep the
            // previous entry's state text.
            holder.statusTv.setText("");
        }
        return view;
    }

    class ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView statusTv;
    }
}
