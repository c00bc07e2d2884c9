/*
 * Lists the gifts a user can pick and keeps exactly one of them marked as selected. The mark is
 * the selection flag inside each GiftBean, so it lives in the caller's list and survives
 * rebinding. A tap clears every flag, sets the tapped one, reports the index to the listener and
 * redraws all rows. setOnViewClickListener must be called before any row is tapped, because the
 * click handler calls the listener without a null check.
 */
package com.pelrefen.adclub.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.live.model.GiftBean;

import java.util.List;

public class GiftSelfAdapter extends RecyclerView.Adapter<GiftSelfAdapter.myViewHolder> {
    private final List<GiftBean> datas;
    private final Context mContext;
    private OnViewClickListener onViewClickListener;

    public GiftSelfAdapter(List<GiftBean> giftBeen, Context context) {
        this.datas = giftBeen;
        this.mContext = context;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_layout_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, final int position) {
        // A gift named Rose priced 10 shows as "Rose(10CB)".
        holder.giftTv.setText(datas.get(position).getGift_name()+ "(" + datas.get(position).getGift_price() + "CB)");
        Glide.with(mContext).load(datas.get(position).getGift_pic()).into(holder.giftIv);
        // Both branches set a background, because a recycled holder would otherwise keep the blue
        // background of the row it showed before.
        if (datas.get(position).isSelection()){
            holder.rootView.setBackgroundResource(R.drawable.blue_select_bg);
        }else {
            holder.rootView.setBackgroundResource(R.drawable.white_select_bg);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first is what keeps the selection to a single gift.
                for (GiftBean bean : datas) {
                    bean.setSelection(false);
                }
                datas.get(position).setSelection(true);
                // The position is the one captured at bind time, so the listener gets the index of
                // the tapped row.
                onViewClickListener.onView(position);
                // Rebinds every row so the gift selected before loses its blue background.
                notifyDataSetChanged();
            }
        });

    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        ImageView giftIv;
        TextView giftTv;
        LinearLayout rootView;

        public myViewHolder(View itemView) {
            super(itemView);
            giftIv = (ImageView) itemView.findViewById(R.id.gift_iv);
            giftTv = (TextView) itemView.findViewById(R.id.gift_tv);
            rootView = (LinearLayout) itemView.findViewById(R.id.gift_layout_item);
        }
    }
}
