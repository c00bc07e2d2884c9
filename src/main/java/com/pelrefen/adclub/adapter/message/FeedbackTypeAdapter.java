/*
 * Lists feedback types as text rows and forwards a tap on a row's name to an optional
 * ItemClickListenter. Each call to getView reattaches the click handler, so a recycled row reports
 * the entry it shows now rather than the one it was built for. The listener can be set or replaced
 * at any time, because the handler reads the field only when the tap happens.
 */
package com.pelrefen.adclub.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.message.FeedBackTypeResult;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * 反馈类型列表. Tapping a row reports that type's name and id to the listener.
 */
public class FeedbackTypeAdapter extends BaseAdapter {
    private Context context;
    private List<FeedBackTypeResult.FeedBackTypeBean> datas;
    /**
     * Null until setListenter is called, and until then taps are ignored.
     */
    private ItemClickListenter listenter;

    public FeedbackTypeAdapter(Context context, List<FeedBackTypeResult.FeedBackTypeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListenter(ItemClickListenter listenter) {
        this.listenter = listenter;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_type_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.feedback_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The shown text goes through DebugUtils.convert with "--" as its second argument.
        viewHolder.name.setText(DebugUtils.convert(datas.get(position).getTitle_type(), "--"));
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter != null) {
                    // The name handed over is the raw title, not the converted text shown in the
                    // row, while the id goes through DebugUtils.convert with "".
                    listenter.itemClick(datas.get(position).getTitle_type(),
                            DebugUtils.convert(datas.get(position).getTitle_type_id(), ""));
                }
            }
        });
        return convertView;
    }

    public interface ItemClickListenter {
        void itemClick(String name, String id);
    }

    class ViewHolder {
        TextView name;
    }
}
