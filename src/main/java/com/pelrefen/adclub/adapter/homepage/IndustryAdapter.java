/*
 * Binds industry entries into rows with a name, a separator and a check mark, and hands row clicks
 * to an OnListViewItemListener with the entry and position. The check mark starts from the
 * industry id passed in, and once IndustrySetActivity has a non-null selected position, only that
 * position is checked.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.IndustrySetActivity;
import com.pelrefen.adclub.bean.homepage.IndustryResultBean;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;

import java.util.List;

public class IndustryAdapter extends CustomAdapter<IndustryResultBean.IndustrylistBean> {

    private OnListViewItemListener mListener;
    private String id;
    private IndustrySetActivity mActivity;

    /**
     * The context has to be an IndustrySetActivity because of the cast; id is the industry id to
     * mark before any selection is made.
     */
    public IndustryAdapter(Context context, List<IndustryResultBean.IndustrylistBean> list, OnListViewItemListener listener, String id) {
        super(context, list);
        mActivity = (IndustrySetActivity) context;
        mListener = listener;
        this.id = id;
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.area_item;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, IndustryResultBean.IndustrylistBean industrylistBean, int position) {

        View rooRelativeLayout = viewHolder.getView(R.id.root);
        TextView city = viewHolder.getView(R.id.info_girl);
        View line = viewHolder.getView(R.id.line);
        ImageView leftChoosen = viewHolder.getView(R.id.iv_choosen);
        // Every row but the last gets its separator made visible.
        if (position != getCount() - 1) {
            line.setVisibility(View.VISIBLE);
        }

        String industryid = industrylistBean.getIndustryid();
        if (null != industryid && industryid.equals(id)) {
            leftChoosen.setVisibility(View.VISIBLE);
        } else {
            leftChoosen.setVisibility(View.INVISIBLE);
        }
        // The activity's selection wins over the id match: with the id matching position 0 and
        // position 4 selected, position 0 is hidden and 4 is shown.
        if (null != mActivity.getSelectedPosotion() && position == mActivity.getSelectedPosotion()) {
            leftChoosen.setVisibility(View.VISIBLE);
        } else if (null != mActivity.getSelectedPosotion() && position != mActivity.getSelectedPosotion()) {
            leftChoosen.setVisibility(View.INVISIBLE);
        }
        city.setText(industrylistBean.getIndustry());
        rooRelativeLayout.setOnClickListener(new MyOnClickListener(position));
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int positon;

        public MyOnClickListener(int position) {
            this.positon = position;
        }

        @Override
        public void onClick(View view) {
            // Looks the entry up again through getItem with the position captured at bind time and
            // passes both to the listener.
            mListener.onItem(getItem(positon), positon);
        }
    }
}
