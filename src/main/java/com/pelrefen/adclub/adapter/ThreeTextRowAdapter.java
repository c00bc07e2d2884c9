/*
 * Base list adapter for rows made of a LinearLayout root and three TextViews. getView inflates the
 * subclass's layout only when no recycled view is given, finds the four views through getViewIds
 * and keeps them in a ViewHolder tag. On each call it sets the three texts from getTexts by index.
 * Backgrounds follow position parity, so row 0 is white and row 1 light grey.
 */
package com.pelrefen.adclub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Record rows of three texts on alternating white and light grey backgrounds; the subclass gives
 * the row layout, its view ids and each row's texts.
 */
public abstract class ThreeTextRowAdapter<T> extends BaseAdapter {
    private List<T> datas;
    private Context mContext;

    public ThreeTextRowAdapter(List<T> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    protected abstract int getLayoutId();

    /**
     * The ids of the row's root layout and of its three texts, in that order.
     */
    protected abstract int[] getViewIds();

    /**
     * The three texts of the item, in the order of getViewIds.
     */
    protected abstract CharSequence[] getTexts(T item);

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
        ViewHolder holder;
        if (convertView == null) {
            // Because the parent is null, the inflater does not apply the layout_width and
            // layout_height params of the row's root.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            int[] ids = getViewIds();
            holder = new ViewHolder();
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            holder.rootView = (LinearLayout) convertView.findViewById(ids[0]);
            for (int i = 0; i < 3; i++) {
                // ids[0] is the root, so text i uses ids[i + 1], and getViewIds must return at
                // least four ids.
                holder.texts[i] = (TextView) convertView.findViewById(ids[i + 1]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getTexts must return at least three entries, and anything past index 2 is ignored.
        CharSequence[] texts = getTexts(datas.get(position));
        for (int i = 0; i < 3; i++) {
            holder.texts[i].setText(texts[i]);
        }
        // The colour is set on every bind, not only on inflate, because a recycled view may still
        // carry the other stripe from its earlier position.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView[] texts = new TextView[3];
        LinearLayout rootView;
    }
}
