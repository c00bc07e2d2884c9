/*
 * Binds finished lives to rows of cover image, theme, teacher and start time. A row's four views
 * are looked up once and cached in a ViewHolder on the view's tag. Every getView call then loads
 * the cover with Glide and writes the three texts, so reused rows never keep the previous entry's
 * content.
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
import com.pelrefen.adclub.bean.training.LiveHistoryModel;
import com.pelrefen.adclub.utils.GlideRoundTransform;

import java.util.List;

/**
 * Lists past lives: cover, theme, teacher and start time. A tap on a row is handled by the list's
 * item click listener.
 */
public class LiveHistoryAdapter extends BaseAdapter {
    /**
     * Held by reference, so adapter calls read it live and edits appear once the adapter is
     * notified.
     */
    private List<LiveHistoryModel.LiveHistoryBean> datas;
    private Context mContext;

    public LiveHistoryAdapter(List<LiveHistoryModel.LiveHistoryBean> datas, Context mContext) {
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
        // The position is the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_history, null);
            holder = new ViewHolder();
            holder.coverIv = (ImageView) view.findViewById(R.id.item_live_history_cover);
            holder.titleTv = (TextView) view.findViewById(R.id.item_live_history_title);
            holder.tutorTv = (TextView) view.findViewById(R.id.item_live_history_tutor);
            holder.timeTv = (TextView) view.findViewById(R.id.item_live_history_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // live_default_icon shows while the cover loads, and GlideRoundTransform is applied to the
        // loaded image.
        Glide.with(mContext).load(datas.get(i).getLive_cover()).placeholder(R.drawable.live_default_icon)
                .transform(new GlideRoundTransform(mContext, 4))
                .into(holder.coverIv);
        holder.titleTv.setText(datas.get(i).getLive_theme());
        holder.tutorTv.setText(datas.get(i).getLive_teacher());
        // The start time is shown as the bean gives it, with no formatting.
        holder.timeTv.setText(datas.get(i).getLive_begin());
        return view;
    }

    class ViewHolder {
        ImageView coverIv;              //封面
        TextView titleTv;               //直播标题
        TextView tutorTv;               //导师
        TextView timeTv;                //直播时间
    }
}
