/*
 * Binds the user's props to list rows of image, name, count and a use button, and hands taps on
 * that button to an OnViewClickListener. getView finds the four views once per inflated row and
 * caches them in MyViewHolder. On every call it then reloads the picture, rewrites both texts and
 * attaches a fresh click handler that captures the current position. A caller that edits the list
 * must refresh the adapter so those captured positions match it again.
 */
package com.pelrefen.adclub.adapter.prop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.prop.MineModel;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.utils.GlideRoundTransform;

import java.util.List;

/**
 * 我的道具: one row per prop with its count and a use button; the list is held by reference.
 */
public class MineAdapter extends BaseAdapter {
    private Context mContext;
    private List<MineModel.MineBean> datas;
    /**
     * Optional, and with none set the use button does nothing.
     */
    private OnViewClickListener listener;

    public MineAdapter(Context mContext, List<MineModel.MineBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * The use button of a row reports that row's position.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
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
        MyViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.prop_mine_item, null);
            holder = new MyViewHolder();
            holder.propImage = (ImageView) view.findViewById(R.id.prop_mine_image);
            holder.propName = (TextView) view.findViewById(R.id.prop_mine_name);
            holder.propCount = (TextView) view.findViewById(R.id.prop_mine_count);
            holder.useBtn = (TextView) view.findViewById(R.id.prop_mine_use);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        Glide.with(mContext).load(datas.get(i).getTackle_picture())
                .transform(new GlideRoundTransform(mContext, 4))
                .placeholder(R.drawable.prop_list_default_icon).into(holder.propImage);
        holder.propName.setText(datas.get(i).getTackle_name());
        // The count gets the prefix "x ", so a count of 3 shows as "x 3".
        holder.propCount.setText("x " + datas.get(i).getCount());
        // A new handler on each bind replaces the one from the row's previous position, so a
        // recycled row reports its current index.
        holder.useBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position, not the bean, so the receiver must look the prop up in
                    // the same list.
                    listener.onView(i);
                }
            }
        });
        return view;
    }

    class MyViewHolder {
        ImageView propImage;
        TextView propName;
        TextView propCount;
        TextView useBtn;
    }
}
