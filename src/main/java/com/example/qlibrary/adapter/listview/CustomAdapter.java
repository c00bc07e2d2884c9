/*
 * Backs a ListView with a List of items and leaves the row layout and the binding to subclasses.
 * getView inflates a row only when no recycled view is offered, wraps it in a ViewHolder stored as
 * the view's tag, and on every call hands that holder, the item and its position to setData2Views.
 * setList swaps the list and refreshes the view.
 */
package com.example.qlibrary.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items: each row is inflated from getListViewLayoutId(), keeps its
 * ViewHolder in the view's tag and is filled by setData2Views.
 */
public abstract class CustomAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * May be null; getCount then reports 0, so no row is ever asked for.
     */
    protected List<T> mList;

    public CustomAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the shown items, for example with the results of a search, and refreshes the list.
     */
    public void setList(List<T> list) {
        // The adapter keeps the given list itself, so later changes to that list appear only after
        // another refresh.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever setList changes the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getListViewLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the ViewHolder that was set when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so setData2Views must set every view, or a reused
        // row keeps the previous item's values.
        setData2Views(viewHolder, getItem(position), position);
        return convertView;
    }

    public abstract int getListViewLayoutId();

    public abstract void setData2Views(ViewHolder viewHolder, T item, int position);
}
