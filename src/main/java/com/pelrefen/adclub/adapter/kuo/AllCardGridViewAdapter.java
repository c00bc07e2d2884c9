/*
 * Feeds a grid of BusinessCardBean items; each item_business_card cell shows a head image loaded
 * by Glide and the card's name. getView inflates a cell only when no recycled view is given and
 * keeps the image and name views in a ViewHolder tag. Both are rebound on every call. A null list
 * is reported as a count of 0, so the grid asks getItem and getView for no positions, and only
 * getCount checks for null.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.BusinessCardBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * Grid of all business cards: the cells of CardGridViewAdapter without its cap of 12.
 */
public class AllCardGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<BusinessCardBean> mList;

    public AllCardGridViewAdapter(Context mContext, List<BusinessCardBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_card, null);
            viewHolder.img = convertView.findViewById(R.id.head_img);
            viewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Glide shows card_head_img while loading and when the load fails. Starting a new load
        // into the same ImageView replaces the request a recycled cell made for its earlier
        // position, so a scrolled cell does not end up with another card's picture.
        Glide.with(mContext).load(mList.get(position).getHeadimg()).placeholder(R.drawable.card_head_img).error(R.drawable.card_head_img).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 50)}).into(viewHolder.img);
        // A missing name becomes an empty string, not "--" as in the wallet lists, so the cell
        // shows no text.
        viewHolder.name.setText(DebugUtils.convert(mList.get(position).getName(), ""));
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
    }
}
