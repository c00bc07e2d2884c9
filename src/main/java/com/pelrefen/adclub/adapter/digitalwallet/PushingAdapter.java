/*
 * Lists PushingResultBean.PushingBean entries in item_pushing rows with coin image, push currency,
 * the entry's nick, price and count, and opens MyPushDetailActivity with the entry's push id on a
 * row tap. Rows are reused through a ViewHolder held in the tag, and every bind refreshes all
 * fields and the row's click listener.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.wallet.MyPushDetailActivity;
import com.pelrefen.adclub.bean.digitalwallet.PushingResultBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class PushingAdapter extends BaseAdapter {

    private Context context;
    private List<PushingResultBean.PushingBean> datas;

    /**
     * The constructor takes the list first and the context second; the list object itself is kept
     * and read on each call.
     */
    public PushingAdapter(List<PushingResultBean.PushingBean> datas, Context context){
        this.datas = datas;
        this.context = context;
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
        ViewHolder vh;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_pushing,null);
            vh = new ViewHolder();
            vh.coinImg = view.findViewById(R.id.coin_img);
            vh.coinName = view.findViewById(R.id.coin_name);
            vh.coinUser = view.findViewById(R.id.user_name);
            vh.coinPrice = view.findViewById(R.id.coin_price);
            vh.coinNum = view.findViewById(R.id.coin_num);

            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Same Glide setup as the push list: GlideRoundTransform given 50, the round_coin_img
        // placeholder and DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(datas.get(i).getCurrency_image())
                .transform(new GlideRoundTransform(context,50))
                .placeholder(R.drawable.round_coin_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.coinImg);
        vh.coinName.setText(DebugUtils.convert(datas.get(i).getPush_currency(),"--"));
        // The user column shows getNick here; price and count use "0.000" and "0" as their
        // DebugUtils.convert literals, and the texts use "--".
        vh.coinUser.setText(DebugUtils.convert(datas.get(i).getNick(),"--"));
        vh.coinPrice.setText(DebugUtils.convert(datas.get(i).getPush_price(),"0.000"));
        vh.coinNum.setText(DebugUtils.convert(datas.get(i).getPush_count(),"0"));

        // Replacing the listener on each bind keeps a recycled row tied to its current position i,
        // which is final so the anonymous class can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyPushDetailActivity.class);
                intent.putExtra("pushId",datas.get(i).getPush_id());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder{
        ImageView coinImg;
        TextView coinName, coinUser,coinPrice,coinNum;
    }
}
