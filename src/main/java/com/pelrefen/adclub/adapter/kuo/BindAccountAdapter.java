/*
 * Shows bound-account rows, each with a nickname and a button whose label, colour and background
 * follow the row's bind status. Tapping the button hands the row position to a single listener set
 * from outside, which decides what the tap does.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.KuoListDetailsBean;

import java.util.List;

public class BindAccountAdapter extends BaseAdapter{
    private List<KuoListDetailsBean.BindAccountBean> datas;
    private Context mContext;

    public BindAccountAdapter(List<KuoListDetailsBean.BindAccountBean> datas , Context mContext){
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder vh;
        if (convertView == null){
            vh = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bind_account,null);
            vh.name = convertView.findViewById(R.id.item_bind_account_name);
            vh.bind = convertView.findViewById(R.id.item_bind_account_bind_btn);
            convertView.setTag(vh);
        }else {
            vh = (MyViewHolder) convertView.getTag();
        }

        vh.name.setText(datas.get(position).getNickname());

        // The status is turned into a string before matching. "0" gets the bind look and "1" gets
        // the unbind look. Any other value leaves whatever a recycled view showed last.
        switch (String.valueOf(datas.get(position).getBindstatus())){
            case "0":
                vh.bind.setText(mContext.getResources().getText(R.string.bind_account));
                vh.bind.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                vh.bind.setBackgroundResource(R.drawable.bind_icon);
            break;

            case "1":
                vh.bind.setText(mContext.getResources().getText(R.string.unbind_account));
                vh.bind.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                vh.bind.setBackgroundResource(R.drawable.unbind_icon);
                break;
        }

        // A new listener is attached on each bind, so the captured position matches the current
        // row. onBindListener is called without a null check, so it must be set before any tap.
        vh.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindListener.bindListener(position);
            }
        });

        return convertView;
    }

    class MyViewHolder{
       TextView name;
       TextView bind;
    }

    /**
     * Receives the position of the row whose button was tapped.
     */
    private OnBindListener onBindListener;

    public interface OnBindListener{
        void bindListener(int position);
    }

    public void setOnBindListener(OnBindListener onBindListener){
        this.onBindListener = onBindListener;
    }
}
