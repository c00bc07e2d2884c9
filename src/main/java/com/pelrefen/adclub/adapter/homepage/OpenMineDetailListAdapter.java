/*
 * Fills one row per open-mine record through the library's CustomAdapter, which takes the row
 * layout from getListViewLayoutId and calls setData2Views with a ViewHolder for each position.
 * Every one of the four texts, the date included, is converted with a default of "0".
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.homepage.OpenMineListResultBean;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class OpenMineDetailListAdapter extends CustomAdapter<OpenMineListResultBean.OpenMineBean> {

    public OpenMineDetailListAdapter(Context context, List<OpenMineListResultBean.OpenMineBean> mList) {
        super(context, mList);
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.item_open_mine_detail_list;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, OpenMineListResultBean.OpenMineBean bean, int position) {
        View root = viewHolder.getView(R.id.root);
        TextView tvDate = (TextView) viewHolder.getView(R.id.date);
        TextView openMineNum = (TextView) viewHolder.getView(R.id.open_mine_num);
        TextView obtainC = (TextView) viewHolder.getView(R.id.obtain_c);
        TextView status = (TextView) viewHolder.getView(R.id.status);
        tvDate.setText(DebugUtils.convert(bean.getDate(), "0"));
        openMineNum.setText(DebugUtils.convert(bean.getJb(), "0"));
        obtainC.setText(DebugUtils.convert(bean.getUser_jj_lx(), "0"));
        status.setText(DebugUtils.convert(bean.getZt(), "0"));

        // Even rows are white and odd rows use the cf9f9f9 colour, so the striping starts white at
        // row 0.
        if (position % 2 == 0) {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.cf9f9f9));
        }
    }
}
