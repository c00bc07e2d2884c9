/*
 * Feeds a ListView with prop items from a caller-supplied list, one inflated prop_item row per
 * entry. getView reuses a recycled row when one is given, reading its cached child views back from
 * the tag set when the row was created. It then fills the image, name and price from the entry at
 * that position. The list is held by reference, so changes to it appear only after the caller
 * notifies the adapter.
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
import com.pelrefen.adclub.bean.prop.PropModel;
import com.pelrefen.adclub.utils.GlideRoundTransform;

import java.util.List;

public class PropAdapter extends BaseAdapter{
    private Context mContext;
    private List<PropModel.PropBean> datas;

    public PropAdapter(Context mContext,List<PropModel.PropBean>datas) {
        this.mContext=mContext;
        this.datas=datas;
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
        // A null view means there is no recycled row: inflate it once and cache the child lookups
        // in the tag, so later binds skip findViewById.
        if(view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.prop_item,null);
            holder=new MyViewHolder();
            holder.propImage =(ImageView) view.findViewById(R.id.prop_image);
            holder.propName =(TextView)view.findViewById(R.id.prop_name);
            holder.propPrice=(TextView)view.findViewById(R.id.prop_price);
            view.setTag(holder);
        }
        else{
            holder=(MyViewHolder)view.getTag();
        }
        //道具图片使用glide加载出来
        Glide.with(mContext).load(datas.get(i).getTackle_picture()).
                transform(new GlideRoundTransform(mContext,4))
                .placeholder(R.drawable.prop_list_default_icon).into(holder.propImage);
        // The price is shown with a " CB" suffix, so 20 becomes "20 CB".
        holder.propPrice.setText(datas.get(i).getTackle_price()+" CB");
        holder.propName.setText(datas.get(i).getTackle_name());
        return view;
    }

    class MyViewHolder{
        ImageView propImage;
        TextView propName;
        TextView propPrice;
    }

}
