/*
 * Lists referendum history entries, each row showing an avatar, title, start and end dates and a
 * status label. getView follows the holder pattern: a new row is inflated and its child views
 * cached in the tag, while a recycled row reuses them. Every bind overwrites the image and texts
 * and, for known states, the status text, colour and date-row visibility. Data is read straight
 * from the shared list at the given position, so the list must not shrink between getCount and
 * getView calls.
 */
package com.pelrefen.adclub.adapter.referendum;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.referendum.ReferendumModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter{
    private List<ReferendumModel.ReferendumBean> datas;
    private Context mContext;

    public HistoryAdapter(List<ReferendumModel.ReferendumBean> datas, Context mContext) {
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

    /**
     * The id is just the position, so ids are not stable when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a reused row skips findViewById and
        // takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_referendum_history, null);
            holder = new ViewHolder();
            holder.headIcon = (CircleImageView) convertView.findViewById(R.id.item_referendum_history_head_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_referendum_history_title);
            holder.startDate = (TextView) convertView.findViewById(R.id.item_referendum_history_start_date);
            holder.endDate = (TextView) convertView.findViewById(R.id.item_referendum_history_end_date);
            holder.status=(TextView)convertView.findViewById(R.id.item_referendum_history_status);
            holder.dateLl=(LinearLayout)convertView.findViewById(R.id.item_referendum_history_date_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces this view's earlier avatar request, so a recycled row does not keep the
        // previous avatar. The example drawable shows while loading.
        Glide.with(mContext).load(datas.get(position).getHeadimg()).placeholder(R.drawable.example).into(holder.headIcon);
        holder.title.setText(datas.get(position).getTitle());
        holder.startDate.setText(datas.get(position).getBegindate());
        holder.endDate.setText(datas.get(position).getEnddate());
        // State "0" and "2" hide the date row and use grey; "1" shows it in orange. Any other
        // value, or null, leaves the recycled row's previous status untouched.
        switch (String.valueOf(datas.get(position).getState())){
            case "0":
                holder.status.setText(mContext.getResources().getText(R.string.train_data_applying));
                holder.status.setTextColor(ContextCompat.getColor(mContext,R.color._888888));
                holder.dateLl.setVisibility(View.GONE);
                break;
            case "1":
                holder.status.setText(mContext.getResources().getText(R.string.train_data_pass_apply));
                holder.status.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
                holder.dateLl.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.status.setText(mContext.getResources().getText(R.string.apply_fail));
                holder.status.setTextColor(ContextCompat.getColor(mContext,R.color._888888));
                holder.dateLl.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView headIcon;           //头像
        TextView title;                     //标题
        TextView startDate;                 //起始日期
        TextView endDate;                   //结束日期
        TextView status;            //状态
        /**
         * The date row container, hidden for states 0 and 2.
         */
        LinearLayout dateLl;
    }
}
