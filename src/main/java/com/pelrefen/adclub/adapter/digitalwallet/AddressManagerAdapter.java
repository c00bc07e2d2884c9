/*
 * Reuses CoinAddressAdapter's label and address rows with the manager layout. Each row's delete
 * view reports that row's date_id to the listener given to setListenter.
 */
package com.pelrefen.adclub.adapter.digitalwallet;

import android.content.Context;
import android.view.View;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.CoinAddressResultBean;

import java.util.List;

/**
 * One row per saved coin address, with its label and a delete button that reports the row's
 * date_id to the listener.
 */
public class AddressManagerAdapter extends CoinAddressAdapter {

    private DelOnClickListenter listenter;

    public AddressManagerAdapter(Context context, List<CoinAddressResultBean.CoinAddressBean> datas) {
        super(context, datas);
    }

    public void setListenter(DelOnClickListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coin_address_manager;
    }

    @Override
    protected void bindClick(View view, final int i) {
        // A new listener replaces the one from the view's previous position on every bind, so a
        // recycled row deletes the item it now shows. Taps made before setListenter is called are
        // ignored.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null) {
                    listenter.delete(datas.get(i).getDate_id());
                }
            }
        });
    }

    public interface DelOnClickListenter {
        void delete(String date_id);
    }
}
