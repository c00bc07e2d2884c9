/*
 * Binds city entries into rows with a name, a separator and a check mark, and forwards row clicks
 * to a listener with the entry and its position. The check mark follows the city code given at
 * construction until the hosting GradeTwoRegionActivity reports a selected position, which then
 * decides alone.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.GradeTwoRegionActivity;
import com.pelrefen.adclub.bean.homepage.CityResultBean;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;

import java.util.List;

public class CityAdapter extends CustomAdapter<CityResultBean.CitylistBean> {

    private OnListViewItemListener mListener;
    private String citycode;
    private GradeTwoRegionActivity mActivity;

    /**
     * The context must be a GradeTwoRegionActivity, or the cast throws ClassCastException; that
     * activity is asked for the selected position on every bind.
     */
    public CityAdapter(Context context, List<CityResultBean.CitylistBean> list, OnListViewItemListener listener, String citycode) {
        super(context, list);
        mActivity = (GradeTwoRegionActivity) context;
        mListener = listener;
        this.citycode = citycode;
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.area_item;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, CityResultBean.CitylistBean citylistBean, int position) {

        View rooRelativeLayout = viewHolder.getView(R.id.root);
        TextView city = viewHolder.getView(R.id.info_girl);
        View line = viewHolder.getView(R.id.line);
        ImageView leftChoosen = viewHolder.getView(R.id.iv_choosen);
        // The separator is made visible under every row except the last one.
        if (position != getCount() - 1) {
            line.setVisibility(View.VISIBLE);
        }

        String countrycode = citylistBean.getCountrycode();
        if (null != countrycode && countrycode.equals(citycode)) {
            leftChoosen.setVisibility(View.VISIBLE);
        } else {
            leftChoosen.setVisibility(View.INVISIBLE);
        }
        // A non-null selected position overrides the code match: if the code matches row 2 but
        // position 5 is selected, row 2 is hidden and row 5 is checked.
        if (null != mActivity.getSelectedPosotion() && position == mActivity.getSelectedPosotion()) {
            leftChoosen.setVisibility(View.VISIBLE);
        } else if (null != mActivity.getSelectedPosotion() && position != mActivity.getSelectedPosotion()) {
            leftChoosen.setVisibility(View.INVISIBLE);
        }

        city.setText(citylistBean.getCountryname());
        // A new listener per bind holds this row's position, so a recycled view reports the row it
        // shows now.
        rooRelativeLayout.setOnClickListener(new MyOnClickListener(position));
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int positon;

        public MyOnClickListener(int position) {
            this.positon = position;
        }

        @Override
        public void onClick(View view) {
            mListener.onItem(getItem(positon), positon);
        }
    }
}
