/*
 * RecyclerView adapter listing project names. The row whose appkey equals
 * DayDetailActivity.chosePosition gets orange text and a visible icon. The selection lives in that
 * static field rather than in the adapter, so the caller must update it and rebind to move the
 * highlight. Taps pass the row's text view, icon and position to an optional listener.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.DayDetailActivity;
import com.pelrefen.adclub.bean.kuo.ProjectNameModel;

import java.util.List;

public class DetailNameAdapter extends RecyclerView.Adapter<DetailNameAdapter.MyViewHolder>{
    private List<ProjectNameModel.ProjectNameBean> datas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public DetailNameAdapter(List<ProjectNameModel.ProjectNameBean> datas , Context mContext){
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public DetailNameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_name,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DetailNameAdapter.MyViewHolder holder, final int position) {
        holder.nameTv.setText(datas.get(position).getKuo_title());
        // Each row is first reset to black text and a hidden icon, so a recycled holder does not
        // keep the highlight of the row it showed before.
        holder.nameIv.setVisibility(View.GONE);

        holder.nameTv.setTextColor(ContextCompat.getColor(mContext,R.color.black_333333));
        // chosePosition is the receiver of equals, so it must not be null. A null appkey simply
        // fails the match.
        if (DayDetailActivity.chosePosition.equals(datas.get(position).getAppkey())){
            holder.nameTv.setTextColor(ContextCompat.getColor(mContext,R.color.orange_ea5412));
            holder.nameIv.setVisibility(View.VISIBLE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // The views are passed so that the listener can restyle the tapped row
                    // directly.
                    onItemClickListener.onItemClick(holder.nameTv,holder.nameIv,position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private ImageView nameIv;
        private LinearLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_project_name);
            nameIv = itemView.findViewById(R.id.item_project_name_iv);
            rootView = itemView.findViewById(R.id.item_project_name_root);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(TextView view , ImageView imageView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
