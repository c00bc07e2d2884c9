/*
 * Backs the option list on the launch screen, one editable option per row. Edits never go into the
 * list here. A TextWatcher, added once per inflated row, forwards each change tagged with the
 * position stored in that row's ViewHolder. getView refreshes that stored position before it
 * refills the text, so a recycled EditText keeps writing to the option it now displays. Deletion
 * is left to the OnDeleteItemListener set through DeleteItemListener.
 */
package com.pelrefen.adclub.adapter.referendum;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.referendum.LaunchActivity;
import com.pelrefen.adclub.bean.referendum.OptionBean;

import java.util.List;

/**
 * 发起公投的选项: one editable row per option with a delete button. Each edit is handed to
 * LaunchActivity.saveEditData, so the context must be the LaunchActivity.
 */
public class OptionAdapter extends BaseAdapter {
    private List<OptionBean> datas;
    private Context mContext;
    /**
     * Null until DeleteItemListener is called, and delete taps are dropped until then.
     */
    private OnDeleteItemListener onDeleteItemListener;

    public OptionAdapter(List<OptionBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public void DeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.referendum_option_item, null);
            holder = new ViewHolder();
            holder.optionEt = (EditText) convertView.findViewById(R.id.referendum_option_et);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.referendum_option_delete);
            // The watcher reads the row's current position, so a reused row saves into the option
            // it shows now.
            holder.optionEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips positions past the end, which a row can still hold after its option
                    // was removed from the list and before it is rebound.
                    if (holder.position < datas.size()) {
                        ((LaunchActivity) mContext).saveEditData(holder.position, s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must come before setText, because setText fires afterTextChanged and would otherwise
        // save under the old position. For example, a view moving from row 3 to row 0 would write
        // option 0's content into option 3.
        holder.position = position;
        // The hint numbers options from 1, so position 0 shows the hint with 1.
        holder.optionEt.setHint(mContext.getString(R.string.referendum_option_hint, position + 1));
        holder.optionEt.setText(datas.get(position).getContent());
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemListener != null) {
                    // Reports the tapped view and the position captured at this bind.
                    onDeleteItemListener.onDeleteItemListener(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteItemListener {
        void onDeleteItemListener(View view, int position);
    }

    class ViewHolder {
        EditText optionEt;
        TextView deleteBtn;
        /**
         * Updated on every bind, and the watcher reads it at the moment the text changes.
         */
        int position;
    }
}
