/*
 * A pull-to-refresh list view that stores the Context passed to whichever constructor ran.
 * addHeader later uses that Context to get a LayoutInflater and put an inflated head layout above
 * the rows.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrefen.adclub.R;
import com.jingchen.pulltorefresh.PullableListView;

public class NewHomeFragmentListView extends PullableListView {

    private Context mContext;

    public NewHomeFragmentListView(Context context) {
        super(context);
        mContext = context;
    }

    public NewHomeFragmentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NewHomeFragmentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Each call inflates and adds a fresh header, so calling it twice gives two headers. With a
     * null parent, the root's layout_ attributes get no parent params.
     */
    public void addHeader() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.listview_head, null);
        addHeaderView(headView);
    }
}
