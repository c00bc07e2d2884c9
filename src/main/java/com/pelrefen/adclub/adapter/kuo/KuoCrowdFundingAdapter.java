/*
 * Lists crowdfunding projects. Each row shows a Glide-loaded picture, a title, an introduction, a
 * progress bar with percentage text, and an info line. The status string drives both the title
 * badge and the info text. Status "0" shows the badge and the start time, "1" shows the remaining
 * days, and "2" and "3" show the complete and fail texts.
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
import com.pelrefen.adclub.bean.kuo.KuoCrowdFundingResultBean;
import com.pelrefen.adclub.customview.NumberProgressBar;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.List;

public class KuoCrowdFundingAdapter extends BaseAdapter{
    private List<KuoCrowdFundingResultBean.CrowdFundingBean> datas;
    private Context mContext;

    public KuoCrowdFundingAdapter(List<KuoCrowdFundingResultBean.CrowdFundingBean> datas , Context mContext){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kuo_crowd_funding,null);
            vh.image = convertView.findViewById(R.id.image);
            vh.titleStatus = convertView.findViewById(R.id.title_status);
            vh.title = convertView.findViewById(R.id.title);
            vh.content = convertView.findViewById(R.id.content);
            vh.progressBar = convertView.findViewById(R.id.progress_bar);
            vh.progress = convertView.findViewById(R.id.progress);
            vh.info = convertView.findViewById(R.id.info);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null picture shows the placeholder instead of the image a recycled view held before.
        if (datas.get(position).getPicture() != null){
            Glide.with(mContext).load(datas.get(position).getPicture()).placeholder(R.drawable.crowd_image).into(vh.image);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.crowd_image).into(vh.image);
        }

        // The badge shows only for status "0". ifStart also accepts null.
        if (ifStart(datas.get(position).getStatus())){
            vh.titleStatus.setVisibility(View.VISIBLE);
        }else {
            vh.titleStatus.setVisibility(View.GONE);
        }
        vh.title.setText(DebugUtils.convert(datas.get(position).getTitle(),""));
        vh.content.setText(DebugUtils.convert(datas.get(position).getIntroduction(),""));
        // planned_speed is parsed as a float and truncated for the bar, so "45.8" gives 45, while
        // the text beside it keeps the raw string as "45.8%". "0" is the fallback given to
        // DebugUtils.convert.
        vh.progressBar.setProgress((int) Float.parseFloat(DebugUtils.convert(datas.get(position).getPlanned_speed(),"0")));
        vh.progress.setText(DebugUtils.convert(DebugUtils.convert(datas.get(position).getPlanned_speed(),"0") + "%","0%"));
        
        // An empty status, or any value outside "0" to "3", leaves the info text of a recycled
        // view unchanged.
        if (TextUitl.isNotEmpty(datas.get(position).getStatus())){
            if ("0".equals(datas.get(position).getStatus())){
                vh.info.setText(DebugUtils.convert(mContext.getString(R.string.start_time) + datas.get(position).getStarttime() , ""));
            }

            if ("1".equals(datas.get(position).getStatus())){
                // Example: a remaining time of 7 gives the limit_days text, a space, "7" and then
                // the days_piece text.
                vh.info.setText(DebugUtils.convert(mContext.getString(R.string.limit_days) + " " + datas.get(position).getRemainingtime() + mContext.getString(R.string.days_piece) , ""));
            }

            if ("2".equals(datas.get(position).getStatus())){
                vh.info.setText(DebugUtils.convert(mContext.getString(R.string.crowd_complete) , ""));
            }

            if ("3".equals(datas.get(position).getStatus())){
                vh.info.setText(DebugUtils.convert(mContext.getString(R.string.crowd_fail) , ""));
            }
        }

        return convertView;
    }

    class ViewHolder{
        ImageView image;
        TextView titleStatus;
        TextView title;
        TextView content;
        NumberProgressBar progressBar;
        TextView progress;
        TextView info;
    }

    /**
     * Returns true only for the exact string "0". Null and every other value give false.
     */
    private boolean ifStart( String date ){
        if (date != null){
            if ("0".equals(date)){
                return true;
            }
        }

        return false;
    }
}
