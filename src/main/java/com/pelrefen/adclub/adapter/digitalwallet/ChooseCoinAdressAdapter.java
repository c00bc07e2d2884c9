/*
 * Reuses CoinAddressAdapter's rows with the choose layout and makes the whole row clickable,
 * passing that row's address to the listener.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.view.View;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.CoinAddressResultBean;

import java.util.List;

/**
 * One row per saved coin address; tapping a row reports its address to the listener.
 */
public class ChooseCoinAdressAdapter extends CoinAddressAdapter {

    private ItemClickListenter listenter;

    public ChooseCoinAdressAdapter(Context context, List<CoinAddressResultBean.CoinAddressBean> datas) {
        super(context, datas);
    }

    public void setListenter(ItemClickListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_choose_coin_address;
    }

    @Override
    protected void bindClick(View view, final int i) {
        // The listener is rebound on every getView so that a recycled row reports the address at
        // its current position. With no listener set, taps do nothing. The address is passed raw,
        // without the "--" default used for display.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null) {
                    listenter.itemClick(datas.get(i).getAddress());
                }
            }
        });
    }

    public interface ItemClickListenter {
        void itemClick(String address);
    }
}
