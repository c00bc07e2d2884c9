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
 * One row per saved coin address; tapping a row reports its address to the listener.
 */
public class ChooseCoinAdressAdapter extends BaseAdapter {

    private Context context;
    private List<CoinAddressResultBean.CoinAddressBean> datas;
    private ItemClickListenter listenter;

    public ChooseCoinAdressAdapter(Context context, List<CoinAddressResultBean.CoinAddressBean> datas) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_coin_address, null);
            viewHolder = new ViewHolder();
            viewHolder.label = view.findViewById(R.id.label);
            viewHolder.address = view.findViewById(R.id.address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(DebugUtils.convert(datas.get(i).getLabel(), "--"));
        viewHolder.address.setText(DebugUtils.convert(datas.get(i).getAddress(), "--"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null) {
                    listenter.itemClick(datas.get(i).getAddress());
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView label, address;
    }

    public interface ItemClickListenter {
        void itemClick(String address);
    }
}
