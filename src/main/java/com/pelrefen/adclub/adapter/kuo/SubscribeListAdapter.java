/*
 * Binds subscription records to list rows, each showing a head image passed through
 * GlideRoundTransform, the nickname and the subscribed sum. Views are found once per inflated row
 * and kept in a ViewHolder on the view's tag. On reuse, getView rebinds all three views from the
 * entry at the given position. The position doubles as the item id.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.SubscribeDetailResultBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Subscription records: head image, nickname and the amount subscribed.
 */
public class SubscribeListAdapter extends BaseAdapter {
    /**
     * Held by reference, and getCount calls size on it, so a null list fails on the first layout.
     */
    private List<SubscribeDetailResultBean.SubscribeBean> datas;
    private Context mContext;

    public SubscribeListAdapter(List<SubscribeDetailResultBean.SubscribeBean> datas, Context mContext) {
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_list, null);
            vh.image = convertView.findViewById(R.id.item_subscribe_image);
            vh.name = convertView.findViewById(R.id.item_subscribe_name);
            vh.number = convertView.findViewById(R.id.item_subscribe_number);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // moren shows while the head image loads, and a new GlideRoundTransform is built on every
        // bind.
        Glide.with(mContext).load(datas.get(position).getHeadimg()).transform(new GlideRoundTransform(mContext, 50)).placeholder(R.drawable.moren).into(vh.image);
        vh.name.setText(DebugUtils.convert(datas.get(position).getNickname(), ""));
        // The sum goes through DebugUtils.convert with "0.000", three decimals, while the nickname
        // uses "".
        vh.number.setText(DebugUtils.convert(datas.get(position).getSubscriptionsum(), "0.000"));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView number;
    }
}
