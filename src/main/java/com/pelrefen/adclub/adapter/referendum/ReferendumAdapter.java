/*
 * Lists referendums as rows with an avatar, title, start and end dates and a pair of status icons
 * for running or ended voting. Each getView call either reuses a recycled row's cached holder or
 * inflates item_referendum and caches a new one. It then overwrites the avatar and texts from the
 * list entry at that position and picks which icon to show from the entry's status. The list is
 * kept by reference and read on each call.
 */
package com.pelrefen.adclub.adapter.referendum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.referendum.ReferendumModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferendumAdapter extends BaseAdapter{
    private List<ReferendumModel.ReferendumBean> datas;
    private Context mContext;

    public ReferendumAdapter(List<ReferendumModel.ReferendumBean> datas, Context mContext) {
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
        // The position doubles as the id, so an id names a slot, not a particular referendum.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once, when the row is first inflated; the holder stored in the tag
        // serves every later bind of that row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_referendum, null);
            holder = new ViewHolder();
            holder.headIcon = (CircleImageView) convertView.findViewById(R.id.item_referendum_head_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_referendum_title);
            holder.startDate = (TextView) convertView.findViewById(R.id.item_referendum_start_date);
            holder.endDate = (TextView) convertView.findViewById(R.id.item_referendum_end_date);
            holder.ingIcon=(ImageView)convertView.findViewById(R.id.item_referendum_ing_icon);
            holder.endIcon=(ImageView)convertView.findViewById(R.id.item_referendum_end_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loading into the same view cancels Glide's earlier request for it, which keeps a
        // recycled row from showing the previous avatar.
        Glide.with(mContext).load(datas.get(position).getHeadimg()).placeholder(R.drawable.example).into(holder.headIcon);
        holder.title.setText(datas.get(position).getTitle());
        holder.startDate.setText(datas.get(position).getBegindate());
        holder.endDate.setText(datas.get(position).getEnddate());
        // Status "0" shows only the in-progress icon and "1" only the ended icon; other values
        // keep whatever the recycled row showed, null included.
        switch (String.valueOf(datas.get(position).getStatus())){
            case "0":
                holder.ingIcon.setVisibility(View.VISIBLE);
                holder.endIcon.setVisibility(View.GONE);
                break;
            case "1":
                holder.ingIcon.setVisibility(View.GONE);
                holder.endIcon.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView headIcon;           //头像
        TextView title;                     //标题
        TextView startDate;                 //起始日期
        TextView endDate;                   //结束日期
        ImageView ingIcon;                  //投票进行中 图像
        ImageView endIcon;                  //投票已结束 图像
    }
}
