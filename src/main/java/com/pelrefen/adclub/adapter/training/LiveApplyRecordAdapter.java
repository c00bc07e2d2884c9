/*
 * Shows a user's live-broadcast applications, one row per entry with the theme, scheduled time, a
 * coloured status label and up to three buttons. getView reuses or inflates the row and fills the
 * texts from the entry. It then sets the status text, colour and button visibility from the
 * application status and, for approved entries, from the notice flag and push URL. Taps on the
 * notify and start buttons pass the row position to the listeners set through setNotifyListener
 * and setStartListener, and both must be set before the user can tap a row.
 */
package com.pelrefen.adclub.adapter.training;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.training.LiveApplyRecordModel;
import com.pelrefen.adclub.interfaces.OnViewClickListener;

import java.util.List;

public class LiveApplyRecordAdapter extends BaseAdapter {
    private List<LiveApplyRecordModel.LiveApplyRecordBean> datas;
    private Context mContext;
    private OnViewClickListener notifyListener;
    /**
     * Receives the position when a row's start-live button is tapped.
     */
    private OnViewClickListener startListener;

    public LiveApplyRecordAdapter(List<LiveApplyRecordModel.LiveApplyRecordBean> datas, Context mContext) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are found once per new row and cached in the tag; recycled rows read the
        // holder back.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_apply_record, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.item_live_record_title);
            holder.timeTv = (TextView) view.findViewById(R.id.item_live_record_time);
            holder.statusTv = (TextView) view.findViewById(R.id.item_live_record_state);
            holder.notifyBtn = (TextView) view.findViewById(R.id.item_live_record_notify_btn);
            holder.notifiedBtn = (TextView) view.findViewById(R.id.item_live_record_notified_btn);
            holder.startBtn = (TextView) view.findViewById(R.id.item_live_record_live_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleTv.setText(datas.get(i).getLive_theme());
        // The time line is the live_start_time string followed directly by the apply time, with no
        // separator added here.
        holder.timeTv.setText(mContext.getResources().getString(R.string.live_start_time) + datas.get(i).getLive_applytime());
        // "0" is pending, "1" passed, "2" rejected, "3" ended; only "1" can show buttons. Other
        // values, null included, leave a recycled row's old state.
        switch (String.valueOf(datas.get(i).getLive_applystatus())) {
            case "0":
                holder.statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_888888));
                holder.statusTv.setText(mContext.getResources().getString(R.string.live_passing));
                holder.startBtn.setVisibility(View.GONE);
                holder.notifyBtn.setVisibility(View.GONE);
                holder.notifiedBtn.setVisibility(View.GONE);
                break;
            case "1":
                holder.statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.orange_ea5412));
                holder.statusTv.setText(mContext.getResources().getString(R.string.live_pass));
                // The push URL check below overrides the visibility set here.
                holder.startBtn.setVisibility(View.VISIBLE);   //开始直播按钮可见
                // Notice "0" offers the notify button, "1" shows the already-notified one and "2"
                // hides both. Other values keep the recycled row's buttons.
                switch (String.valueOf(datas.get(i).getLive_notice())) {
                    case "0":
                        holder.notifyBtn.setVisibility(View.VISIBLE);
                        holder.notifiedBtn.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.notifyBtn.setVisibility(View.GONE);
                        holder.notifiedBtn.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder.notifiedBtn.setVisibility(View.GONE);
                        holder.notifyBtn.setVisibility(View.GONE);
                        break;
                }
                // TextUtils.isEmpty treats null and "" alike, so an approved entry without a push
                // URL gets no start button.
                if (TextUtils.isEmpty(datas.get(i).getLive_pushurl())) {
                    holder.startBtn.setVisibility(View.GONE);
                } else {
                    holder.startBtn.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                holder.statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_888888));
                holder.statusTv.setText(mContext.getResources().getString(R.string.live_not_pass));
                holder.startBtn.setVisibility(View.GONE);
                holder.notifyBtn.setVisibility(View.GONE);
                holder.notifiedBtn.setVisibility(View.GONE);
                break;
            case "3":
                holder.statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_888888));
                // setText with a resource id shows the resource's text directly, much as the
                // getString calls do in the other branches.
                holder.statusTv.setText(R.string.live_ended);
                holder.startBtn.setVisibility(View.GONE);
                holder.notifyBtn.setVisibility(View.GONE);
                holder.notifiedBtn.setVisibility(View.GONE);
                break;
        }

        // Listeners are reattached on every bind with i captured as final, so a tap on a recycled
        // row reports its current position. The notified button gets no listener.
        holder.notifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListener.onView(i);
            }
        });
        holder.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startListener.onView(i);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView statusTv;
        TextView notifyBtn;
        TextView notifiedBtn;
        TextView startBtn;
    }

    /**
     * Must be set before the list is shown; getView's notify handler calls it with the row
     * position.
     */
    public void setNotifyListener(OnViewClickListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public void setStartListener(OnViewClickListener startListener) {
        this.startListener = startListener;
    }
}
