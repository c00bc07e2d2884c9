/*
 * Binds feedback records to list rows and reports which record was tapped. getView fills the title
 * type and add time, passes the status value to setStatus for text and colour, and attaches a
 * click handler to the row root that hands the record's d_id to the listener set through
 * setListenter. The listener field is read when a tap happens, not when the row is bound, so it
 * may be set or replaced after the list is shown.
 */
package com.pelrefen.adclub.adapter.message;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.message.MyFeedBackResult;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class MyFeedbackAdapter extends BaseAdapter {
    private Context context;
    private List<MyFeedBackResult.MyFeedBackBean> datas;
    /**
     * Stays null until setListenter is called; until then, taps are ignored.
     */
    private ItemClickListenter listenter;

    public void setListenter(ItemClickListenter listenter) {
        this.listenter = listenter;
    }

    public MyFeedbackAdapter(Context context, List<MyFeedBackResult.MyFeedBackBean> datas) {
        this.context = context;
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
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_feedback, null);
            viewHolder = new ViewHolder();
            viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(DebugUtils.convert(datas.get(position).getTitle_type(), "--"));
        viewHolder.time.setText(DebugUtils.convert(datas.get(position).getAdd_time(), "--"));

        setStatus(viewHolder.status, DebugUtils.convert(datas.get(position).getStatus(), ""));
        // A new handler is attached on every bind, replacing the one from the row's earlier
        // position, so a recycled row reports the record it now shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter!=null) {
                    // The listener receives the record's d_id, not the row position.
                    listenter.itemClick(DebugUtils.convert(datas.get(position).getD_id(), ""));
                }
            }
        });

        return convertView;
    }

    /**
     * 设置反馈回复状态
     * @param textView
     * @param st 状态值
     */
    private void setStatus(TextView textView,String st){
        // Every branch sets both text and colour, so a recycled row is always reset. "1" and any
        // other value, including the empty string, give feedback_status1 in _ff5560; only "2"
        // gives feedback_status2 in _9e9e9e.
        switch (st){
            case "1":
                textView.setText(context.getString(R.string.feedback_status1));
                textView.setTextColor(context.getResources().getColor(R.color._ff5560));
                break;
            case "2":
                textView.setText(context.getString(R.string.feedback_status2));
                textView.setTextColor(context.getResources().getColor(R.color._9e9e9e));
                break;
            default:
                textView.setText(context.getString(R.string.feedback_status1));
                textView.setTextColor(context.getResources().getColor(R.color._ff5560));
                break;
        }
    }

    /**
     * Called on the main thread from the row's click handler, with the tapped record's d_id.
     */
    public interface ItemClickListenter{
        void itemClick(String dId);
    }

    /**
     * Holds the row's root and three text views; it is created once per inflated row.
     */
    class ViewHolder {
        LinearLayout root;
        TextView name;
        TextView status;
        TextView time;
    }
}
