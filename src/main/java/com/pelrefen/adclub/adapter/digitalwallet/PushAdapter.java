/*
 * Lists PushResultBean.PushBean entries in item_push rows showing a coin image, push currency,
 * push user, price and count, and opens PushDetailActivity with the entry's push id when a row is
 * tapped. getView reuses rows through a ViewHolder stored as the tag and rebinds every field and
 * the click listener on each call.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.wallet.PushDetailActivity;
import com.pelrefen.adclub.bean.digitalwallet.PushResultBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class PushAdapter extends BaseAdapter{

    Context context;
    List<PushResultBean.PushBean> datas;

    public PushAdapter(Context context,List<PushResultBean.PushBean> datas){
        this.context = context;
        this.datas = datas;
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

    /**
     * Position is final so the anonymous click listener below can capture it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_push,null);
            viewHolder = new ViewHolder();
            viewHolder.coinImg = view.findViewById(R.id.coin_img);
            viewHolder.coinName = view.findViewById(R.id.coin_name);
            viewHolder.userName = view.findViewById(R.id.user_name);
            viewHolder.coinPrice = view.findViewById(R.id.coin_price);
            viewHolder.coinNum = view.findViewById(R.id.coin_num);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The icon is loaded with GlideRoundTransform given 50, the round_coin_img placeholder and
        // DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(datas.get(i).getCurrency_image())
                .transform(new GlideRoundTransform(context,50))
                .placeholder(R.drawable.round_coin_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.coinImg);
        // Each field passes through DebugUtils.convert with its own literal: "--" for the texts,
        // "0.000" for the price and "0" for the count.
        viewHolder.coinName.setText(DebugUtils.convert(datas.get(i).getPush_currency(),"--"));
        viewHolder.userName.setText(DebugUtils.convert(datas.get(i).getPush_user(),"--"));
        viewHolder.coinPrice.setText(DebugUtils.convert(datas.get(i).getPush_price(),"0.000"));
        viewHolder.coinNum.setText(DebugUtils.convert(datas.get(i).getPush_count(),"0"));

        // The listener is set on the whole row and replaced on every bind, so a recycled row opens
        // the detail for its current position; the push id is read from the list only when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,PushDetailActivity.class);
                intent.putExtra("pushId",datas.get(i).getPush_id());
                context.startActivity(intent);
            }
        });

        return view;
    }
    class ViewHolder{
        ImageView coinImg;
        TextView coinName, userName,coinPrice,coinNum;
    }
}
