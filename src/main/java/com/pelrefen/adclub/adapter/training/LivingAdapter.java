/*
 * Lists live broadcasts, each row showing a cover, theme, teacher and a status area that depends
 * on whether the broadcast is upcoming or on air. getView reuses or inflates the row and loads the
 * cover with a rounded transform and a placeholder. It then chooses the visible views and texts
 * from the live status and, for upcoming broadcasts, the subscribe flag. Taps on the subscribe
 * button and the on-air button pass the row position to the listeners set through
 * setNotifyListener and setSeeLiveListener, which must be set before the user can tap.
 */
package com.pelrefen.adclub.adapter.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.training.LivingModel;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.utils.GlideRoundTransform;

import java.util.List;

public class LivingAdapter extends BaseAdapter {
    private List<LivingModel.LivingBean> datas;
    private Context mContext;
    private OnViewClickListener notifyListener;
    private OnViewClickListener seeLiveListener;

    public LivingAdapter(List<LivingModel.LivingBean> datas, Context mContext) {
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
        // Views are found once per new row and cached in the tag; recycled rows reuse the holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_living, null);
            holder = new ViewHolder();
            holder.headPortrait = (ImageView) view.findViewById(R.id.item_live_portrait_iv);
            holder.titleTv = (TextView) view.findViewById(R.id.item_live_title_tv);
            holder.tutorTv = (TextView) view.findViewById(R.id.item_live_tutor_tv);
            holder.numberTv = (TextView) view.findViewById(R.id.item_live_number_tv);
            holder.timeTv = (TextView) view.findViewById(R.id.item_live_time_tv);
            holder.notifyBtn = (ImageView) view.findViewById(R.id.item_live_notify_btn);
            holder.livingTv = (ImageView) view.findViewById(R.id.item_living_tv);
            holder.notifiedBtn = (ImageView) view.findViewById(R.id.item_live_notified_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //头像加载glide
        Glide.with(mContext).load(datas.get(i).getLive_cover()).placeholder(R.drawable.live_default_icon)
                .transform(new GlideRoundTransform(mContext, 4))
                .into(holder.headPortrait);
        holder.titleTv.setText(datas.get(i).getLive_theme());
        holder.tutorTv.setText(datas.get(i).getLive_teacher());
        // "0" is upcoming: shows start time and the subscribe buttons. "1" is live: shows the
        // audience count and the watch button. Other values, null included, keep the recycled
        // row's state.
        switch (String.valueOf(datas.get(i).getLive_status())) {
            case "0":
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.numberTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(datas.get(i).getLive_begin());
                // For upcoming broadcasts numberTv shows only the time label, while timeTv carries
                // the start time itself.
                holder.numberTv.setText(mContext.getResources().getString(R.string.time));
                holder.livingTv.setVisibility(View.GONE);
                // Subscribe "0" offers the subscribe button and "1" shows the subscribed one.
                // Other values keep the recycled row's buttons.
                switch (String.valueOf(datas.get(i).getLive_subscribe())) {
                    case "0":
                        holder.notifyBtn.setVisibility(View.VISIBLE);
                        holder.notifiedBtn.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.notifyBtn.setVisibility(View.GONE);
                        holder.notifiedBtn.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            case "1":
                holder.timeTv.setVisibility(View.GONE);
                holder.numberTv.setVisibility(View.VISIBLE);
                // On air, numberTv reads the audience label, a space and the watch count, so if
                // getLive_watch gives 120 the text ends in " 120".
                holder.numberTv.setText(mContext.getResources().getString(R.string.audience_number) + " " + datas.get(i).getLive_watch());
                holder.notifyBtn.setVisibility(View.GONE);
                holder.notifiedBtn.setVisibility(View.GONE);
                holder.livingTv.setVisibility(View.VISIBLE);
                break;
        }
        // Listeners are reattached on every bind with i captured as final, so a tap reports the
        // row's current position. notifiedBtn gets no listener, and the on-air button is made
        // visible only for status "1".
        holder.notifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListener.onView(i);
            }
        });
        holder.livingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeLiveListener.onView(i);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView headPortrait;           //头像
        TextView titleTv;               //直播标题
        TextView tutorTv;               //导师
        TextView numberTv;              //直播人数
        TextView timeTv;                //直播时间
        ImageView notifyBtn;           //预约按钮
        ImageView livingTv;               //直播按钮
        ImageView notifiedBtn;         //已预约按钮
    }

    /**
     * Receives the position when a row's on-air button is tapped.
     */
    public void setSeeLiveListener(OnViewClickListener seeLiveListener) {
        this.seeLiveListener = seeLiveListener;
    }

    /**
     * Receives the position when a row's subscribe button is tapped.
     */
    public void setNotifyListener(OnViewClickListener notifyListener) {
        this.notifyListener = notifyListener;
    }
}
