/*
 * Shows one image per project in a list view. getView inflates item_kuo_list only when no recycled
 * row is offered and caches its ImageView in a ViewHolder on the tag. Every call then asks Glide
 * to load the entry's image address into it. The position doubles as the item id, and changes to
 * the list appear once the adapter is notified.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.ImageBean;

import java.util.List;

/**
 * Kuo project / world list: one picture per project.
 */
public class KuoListAdapter extends BaseAdapter {
    /**
     * Held, not copied, and read live by getCount and getView, so it must not be null.
     */
    private List<ImageBean.imageModel> datas;
    private Context mContext;

    public KuoListAdapter(List<ImageBean.imageModel> datas, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kuo_list, null);
            vh.image = convertView.findViewById(R.id.item_kuo_list_image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The same drawable serves as placeholder and error image, so a slow load and a failed
        // load look alike.
        Glide.with(mContext).load(datas.get(position).getImgAddress()).placeholder(R.drawable.crowd_image).error(R.drawable.crowd_image).into(vh.image);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
