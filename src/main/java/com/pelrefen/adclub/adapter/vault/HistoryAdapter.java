/*
 * Binds a list of HistoryModel.HistoryBean rows to an AdapterView. getCount and getItem read
 * straight from the list handed to the constructor. getView inflates item_vault_history once for
 * each view it cannot recycle and caches its five child views in a ViewHolder stored as the view's
 * tag. It then fills four TextViews from the row's bean and shades the row by its position.
 */
package com.pelrefen.adclub.adapter.vault;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.vault.HistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor keeps this reference as it is, without copying it. It must not be null, and
     * getCount and getView see any later change to it the next time they run.
     */
    private List<HistoryModel.HistoryBean> datas;
    public HistoryAdapter(Context context, List<HistoryModel.HistoryBean> data) {
        mContext = context;
        datas=data;
    }
    @Override
    public int getCount() {
        return datas.size();
    }
    @Override
    public Object getItem( int i ) {
        return datas.get(i);
    }
    @Override
    public long getItemId( int i ) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // does not change.
        return i;
    }
    @Override
    public View getView( final int i, View view, ViewGroup viewGroup ) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so the layout is inflated and its
        // children looked up once. Otherwise the holder comes back from the tag, which avoids
        // calling findViewById on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_vault_history,null);
            holder = new ViewHolder();
            holder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.count = (TextView) view.findViewById(R.id.count);
            holder.bag = (TextView) view.findViewById(R.id.bag);
            holder.state = (TextView) view.findViewById(R.id.state);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.time.setText(datas.get(i).getDate());
        holder.count.setText(datas.get(i).getCount());
        holder.bag.setText(datas.get(i).getSource());
        holder.state.setText(datas.get(i).getType());
        // alternate row background colours
        if (i%2==0){
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return view;
    }
    class ViewHolder{
        LinearLayout rootView;
        TextView time,count,bag,state;
    }
}
