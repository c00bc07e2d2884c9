/*
 * Lists CoinResultBean.CoinBean entries through the CustomAdapter base, writing each coin's
 * currency into an area_item row and reporting row taps to an OnListViewItemListener with the item
 * and its position.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.CoinResultBean;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;

import java.util.List;

public class ChooseCoinAdapter extends CustomAdapter<CoinResultBean.CoinBean> {



    private Context context;
    private OnListViewItemListener mListener;
    private String coinId;

    public ChooseCoinAdapter(Context context,
                             List<CoinResultBean.CoinBean> list,
                             OnListViewItemListener listener,
                             String coinId) {
        super(context, list);
        this.context=context;
        this.mListener = listener;
        this.coinId = coinId;
    }

    /**
     * Row layout whose views setData2Views finds by id.
     */
    @Override
    public int getListViewLayoutId() {
        return R.layout.area_item;
    }
    @Override
    public void setData2Views(ViewHolder viewHolder, final CoinResultBean.CoinBean item, int index) {

        final View root = viewHolder.getView(R.id.root);
        TextView area = viewHolder.getView(R.id.info_girl);
        View view = viewHolder.getView(R.id.line);
        ImageView view1 = viewHolder.getView(R.id.iv_choosen);

        // The divider is made visible on every row but the last, e.g. with 5 items for indexes 0
        // to 3; the last row gets no call, so its divider keeps whatever visibility the layout or
        // reused row has.
        if(index!=getCount()-1){
            view.setVisibility(View.VISIBLE);
        }

        area.setText(item.getCurrency());

        // A fresh listener is set on each bind so the captured index matches the row's current
        // position.
        root.setOnClickListener(new MyOnClickListener(index));
    }

    private class MyOnClickListener implements View.OnClickListener{
        private int position;
        public MyOnClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            mListener.onItem(getItem(position),position);
        }
    }

}
