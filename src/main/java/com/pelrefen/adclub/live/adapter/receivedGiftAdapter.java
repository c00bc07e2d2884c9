/*
 * Shows received gifts read-only, one row per GiftBean, with the gift image and its name and
 * count. It inflates the same row layout as the gift picker but sets no background and no click
 * handler. The list is kept by reference, so changes to it need a notify call to show.
 */
package com.pelrefen.adclub.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.live.model.GiftBean;

import java.util.List;

public class receivedGiftAdapter extends RecyclerView.Adapter<receivedGiftAdapter.myViewHolder> {
    private List<GiftBean> gifts;
    private Context mContext;

    public receivedGiftAdapter(Context mContext, List<GiftBean> gifts) {
        this.mContext = mContext;
        this.gifts = gifts;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_layout_item,parent,false);


        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        Glide.with(mContext).load(gifts.get(position).getGift_pic()).into(holder.giftIv);
        // A gift named Rose with a count of 3 shows as "Rose*3".
        holder.giftTv.setText(gifts.get(position).getGift_name()+"*"+gifts.get(position).getGift_count());

    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {

        ImageView giftIv;
        TextView giftTv;


        public myViewHolder(View itemView) {
            super(itemView);
            giftIv = (ImageView) itemView.findViewById(R.id.gift_iv);
            giftTv = (TextView) itemView.findViewById(R.id.gift_tv);

        }
    }
}
