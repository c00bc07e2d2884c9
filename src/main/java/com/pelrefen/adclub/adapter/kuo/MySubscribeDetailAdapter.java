/*
 * Lists QR code entries, each with a serial number, a title and a Glide-loaded code image, plus a
 * save button. The click callback comes in through the constructor and receives only the row
 * position, so the saving itself is left to the caller.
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
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.kuo.MySubscribeDetailResultBean;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class MySubscribeDetailAdapter extends BaseAdapter{
    private List<MySubscribeDetailResultBean.MySubscribeDetailBean> datas;
    private Context mContext;
    /**
     * Callback given at construction. It may be null, in which case save taps do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public MySubscribeDetailAdapter(List<MySubscribeDetailResultBean.MySubscribeDetailBean> datas , Context mContext,OnViewClickListener onViewClickListener){
        this.datas = datas;
        this.mContext = mContext;
        this.onViewClickListener = onViewClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh ;
        if (convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_subscribe_detail,null);
            vh.number = convertView.findViewById(R.id.serial_number);
            vh.name = convertView.findViewById(R.id.name);
            vh.code = convertView.findViewById(R.id.q_code);
            vh.save = convertView.findViewById(R.id.save_q_code);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Serial number and title use an empty fallback through DebugUtils.convert.
        vh.number.setText(DebugUtils.convert(datas.get(position).getQrcode_sn(),""));
        vh.name.setText(DebugUtils.convert(datas.get(position).getQrcode_title(),""));
        // A null QR URL shows the placeholder instead of the image a recycled view held before.
        if (datas.get(position).getQrcode_qr() != null){
            Glide.with(mContext).load(datas.get(position).getQrcode_qr()).placeholder(R.drawable.code).into(vh.code);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.code).into(vh.code);
        }

        // Set on every bind so that a recycled button reports the current row's position. The null
        // check makes the callback optional.
        vh.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null){
                    onViewClickListener.onView(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView code;
        TextView number;
        TextView name;
        TextView save;
    }
}
