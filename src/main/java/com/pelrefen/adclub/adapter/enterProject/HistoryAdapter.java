/*
 * Adapts a list of history records into list rows showing a name, a time, a user name and a status
 * label, reusing each row view through a view holder. Rows alternate between white and light grey
 * backgrounds by position, and the status value picks both the label text and its color.
 */
package com.pelrefen.adclub.adapter.enterProject;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.enterProject.HistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {


    private Context mContext;
    private List<HistoryModel.HistoryBean> datas;

    /**
     * Keeps a reference to the caller's list rather than a copy; getCount and getView read it on
     * every call, and a null list makes getCount throw.
     */
    public HistoryAdapter(Context context, List<HistoryModel.HistoryBean> datas) {
        mContext = context;
        this.datas = datas;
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
        // The row id is just the position, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a view that is not being recycled is inflated and searched for its children; the
        // found views go into a holder kept as the view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_project_history, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.people = (TextView) convertView.findViewById(R.id.people);
            vh.state = (TextView) convertView.findViewById(R.id.state);
            vh.rootView = (LinearLayout) convertView.findViewById(R.id.root_view);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each text is set on every bind, since a recycled view still holds the previous row's
        // values.
        vh.name.setText(datas.get(position).getName());
        vh.time.setText(datas.get(position).getApplytime());
        vh.people.setText(datas.get(position).getUsername());
        // Status is matched as a string; any value other than "0" to "3" leaves the state text and
        // color from whatever row this recycled view last showed. A null status matches no case.
        switch (String.valueOf(datas.get(position).getStatus())) {
            case "0":
                vh.state.setText(R.string.project_state_1);
                vh.state.setTextColor(ContextCompat.getColor(mContext, R.color._888888));
                break;
            case "1":
                vh.state.setText(R.string.project_state_2);
                vh.state.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                break;
            case "2":
                vh.state.setText(R.string.project_state_3);
                vh.state.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                break;
            case "3":
                vh.state.setText(R.string.project_state_4);
                vh.state.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                break;
        }
        // Even positions get white and odd ones light grey, so position 0 is #FFFFFF and position
        // 3 is #F7F7F7; setting it on every bind keeps recycled views in step.
        if (position % 2 == 0) {
            vh.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            vh.rootView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        return convertView;
    }

    /**
     * Caches the five child views of a row so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView name;
        TextView time;
        TextView people;
        TextView state;
        LinearLayout rootView;
    }
}
