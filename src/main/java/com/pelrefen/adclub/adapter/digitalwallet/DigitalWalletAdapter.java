/*
 * Shows one row per DigitalWalletResultBean.DigitalWalletBean, each with a coin image loaded
 * through Glide, a name built from the currency, the balance, and four action areas. getView
 * reuses rows through a ViewHolder kept in the tag, then attaches one MyClickListener per action
 * carrying a type code and the row position. When tapped, the listener reads the bean at that
 * position from the shared datas list and starts the matching wallet activity with its currency id
 * and, for some actions, more extras.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.wallet.AddressManagerActivity;
import com.pelrefen.adclub.activity.wallet.BillActivity;
import com.pelrefen.adclub.activity.wallet.RechargeCoinActivity;
import com.pelrefen.adclub.activity.wallet.WithdrawCoinActivity;
import com.pelrefen.adclub.bean.digitalwallet.DigitalWalletResultBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class DigitalWalletAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list, read by getView and again by every click listener when it fires.
     */
    List<DigitalWalletResultBean.DigitalWalletBean> datas;
    MyApplication mMyApplication;

    public DigitalWalletAdapter(Context context, List<DigitalWalletResultBean.DigitalWalletBean> datas){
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_digital_wallet,null);
            viewHolder = new ViewHolder();
            viewHolder.coinImg = view.findViewById(R.id.coin_img);
            viewHolder.coinName = view.findViewById(R.id.coin_name);
            viewHolder.coinNum = view.findViewById(R.id.coin_num);
            viewHolder.recharge = view.findViewById(R.id.recharge);
            viewHolder.withdraw = view.findViewById(R.id.withdraw);
            viewHolder.attorn = view.findViewById(R.id.attorn_coin);
            viewHolder.bill = view.findViewById(R.id.bill);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Glide loads getCurrency_image into the coin view with the coin_img placeholder,
        // GlideRoundTransform given 0, and DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(datas.get(i).getCurrency_image())
                .transform(new GlideRoundTransform(context,0))
                .placeholder(R.drawable.coin_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.coinImg);
        // The name is the converted currency, then the coin_asset string, the currency again and a
        // closing parenthesis; each currency passes through DebugUtils.convert with "-" as its
        // second argument, and the balance with "0".
        viewHolder.coinName.setText(DebugUtils.convert(datas.get(i).getCurrency(),"-")+context.getString(R.string.coin_asset)+ DebugUtils.convert(datas.get(i).getCurrency(),"-")+")");
        viewHolder.coinNum.setText(DebugUtils.convert(datas.get(i).getBalance(),"0"));

        // Type codes map 1 to recharge, 2 to withdraw, 3 to bill and 4 to the attorn area;
        // listeners are replaced on each bind so a recycled row's buttons use its new position.
        viewHolder.recharge.setOnClickListener(new MyClickListener(1,i));
        viewHolder.withdraw.setOnClickListener(new MyClickListener(2,i));
        viewHolder.attorn.setOnClickListener(new MyClickListener(4,i));
        viewHolder.bill.setOnClickListener(new MyClickListener(3,i));
        return view;

    }

    class ViewHolder{
        ImageView coinImg;
        TextView coinName,coinNum;
        LinearLayout recharge,withdraw,attorn,bill;
    }
    /**
     * Holds a type code and row position, and looks up the bean only at click time, so the list's
     * content at that moment decides the extras.
     */
    class MyClickListener implements View.OnClickListener{

        private int type,position;

        public MyClickListener(int i, int position) {
            this.type = i;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (type){
                // Recharge passes coinId, coin and coinImg, the image taken from getImage rather
                // than the getCurrency_image used for the row icon.
                case 1:
                    Intent intent3 = new Intent(context, RechargeCoinActivity.class);
                    intent3.putExtra("coinId",datas.get(position).getCurrency_id());
                    intent3.putExtra("coin",datas.get(position).getCurrency());
                    intent3.putExtra("coinImg",datas.get(position).getImage());
                    context.startActivity(intent3);
                    break;
                case 2:
                    Intent intent4 = new Intent(context, WithdrawCoinActivity.class);
                    intent4.putExtra("coinId",datas.get(position).getCurrency_id());
                    intent4.putExtra("coin",datas.get(position).getCurrency());
                    context.startActivity(intent4);
                    break;
                // Bill and address screens both receive the currency id under the key billId.
                case 3:
                    Intent intent = new Intent(context, BillActivity.class);
                    intent.putExtra("billId",datas.get(position).getCurrency_id());
                    context.startActivity(intent);
                    break;
                case 4:
                    Intent intent2 = new Intent(context, AddressManagerActivity.class);
                    intent2.putExtra("billId",datas.get(position).getCurrency_id());
                    context.startActivity(intent2);
                    break;
            }
        }
    }
}
