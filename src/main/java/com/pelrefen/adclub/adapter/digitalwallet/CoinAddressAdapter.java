/*
 * Base adapter for lists of saved coin addresses. getView inflates the subclass's layout only when
 * no recycled view is given and keeps the label and address TextViews in a ViewHolder tag. It
 * shows both values, with "--" given to DebugUtils.convert as the default, then calls bindClick so
 * the subclass can attach listeners for that position.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.CoinAddressResultBean;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * One row per saved coin address with its label and address; the subclass gives the row layout
 * and wires each row's clicks.
 */
public abstract class CoinAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is protected so that subclass click handlers can read the clicked item by index. It
     * is held by reference, so changing it without notifyDataSetChanged lets a stored index point
     * at a different or missing item.
     */
    protected List<CoinAddressResultBean.CoinAddressBean> datas;

    public CoinAddressAdapter(Context context, List<CoinAddressResultBean.CoinAddressBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    protected abstract int getLayoutId();

    /**
     * Wires the clicks of the row view shown for item i.
     */
    protected abstract void bindClick(View view, int i);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            viewHolder = new ViewHolder();
            // Every subclass layout must contain views with the ids label and address, because
            // these lookups use fixed ids.
            viewHolder.label = view.findViewById(R.id.label);
            viewHolder.address = view.findViewById(R.id.address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(DebugUtils.convert(datas.get(i).getLabel(), "--"));
        viewHolder.address.setText(DebugUtils.convert(datas.get(i).getAddress(), "--"));
        // bindClick runs on every bind, not only on inflate, so listeners follow the recycled
        // view's current position.
        bindClick(view, i);
        return view;
    }

    class ViewHolder {
        TextView label, address;
    }
}
