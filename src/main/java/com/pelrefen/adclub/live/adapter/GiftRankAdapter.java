/*
 * Shows a ranked list of gift senders in a RecyclerView, one row per GiftRankBean in list order.
 * Each row shows the sender's avatar, name and price, and the first three positions get a crown
 * image while later rows hide it. The list is kept by reference, so the caller must call the
 * adapter's notify methods after changing it.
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
import com.pelrefen.adclub.live.model.GiftRankBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftRankAdapter extends RecyclerView.Adapter<GiftRankAdapter.MyViewHolder> {
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
     */
    private List<GiftRankBean> datas;
    private Context mContext;

    public GiftRankAdapter(Context context, List<GiftRankBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_rank, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Loads straight into the avatar view of the holder, so a new bind replaces the earlier
        // request for that view and shows the placeholder first.
        Glide.with(mContext).load(datas.get(position).getAvatar()).placeholder(R.drawable.live_default_icon).dontAnimate().into(holder.avatar);
        holder.name.setText(datas.get(position).getSend_user());
        // The price is joined to a suffix, so a price of 120 shows as "120 CB".
        holder.count.setText(datas.get(position).getPrice()+" CB");
        // The crown depends on position, not on the price, so the list must already be sorted. The
        // default branch must set GONE because holders are recycled: a row that showed the gold
        // crown at position 0 would keep it when rebound at position 5.
        switch (position){
            case 0:
                holder.crown.setVisibility(View.VISIBLE);
                holder.crown.setImageResource(R.drawable.rank_one);
                break;
            case 1:
                holder.crown.setVisibility(View.VISIBLE);
                holder.crown.setImageResource(R.drawable.rank_two);
                break;
            case 2:
                holder.crown.setVisibility(View.VISIBLE);
                holder.crown.setImageResource(R.drawable.rank_third);
                break;
            default:
                holder.crown.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding never searches the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView count;
        ImageView crown;
        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
            crown = (ImageView) itemView.findViewById(R.id.crown);
        }
    }
}
