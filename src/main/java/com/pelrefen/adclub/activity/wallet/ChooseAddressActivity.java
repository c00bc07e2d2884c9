/*
 * Builds a country picker from two parallel string resources, one of names and one of codes, and
 * tags each entry with an uppercase index letter taken from the first spelled character of its
 * name, or "#" when that character is not A to Z. The entries are sorted with CountryCompareSort
 * and handed to ChooseCountryAdapter, which receives this activity both as its context and as its
 * item listener. The back image closes the screen. A network path repeats the same letter tagging
 * on a parsed country list, appends the entries, sorts again and refreshes the adapter.
 */
package com.pelrefen.adclub.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.register.ChooseCountryAdapter;
import com.pelrefen.adclub.bean.landregister.CountryListResultBean;
import com.pelrefen.adclub.bean.message.Address;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ChineseToEnglish;
import com.pelrefen.adclub.utils.CountryCompareSort;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 更换国家页面
 */
public class ChooseAddressActivity extends BaseActivity implements OnListViewItemListener {

    private ImageView back;
    private ListView addressList;
    private ChooseCountryAdapter addressAdapter;
    private List<CountryListResultBean.Country> addresses;
    /**
     * Passed to the adapter as its fourth argument and stays empty in the shown code.
     */
    private String address = "";
    protected MyApplication myApp;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        addressList = (ListView) findViewById(R.id.address_list);

        back.setOnClickListener(this);

        // The name and code arrays are paired by index, so countrycode must hold at least as many
        // entries as countryname or the loop fails at code[i].
        String[] title = getResources().getStringArray(R.array.countryname);
        String[] code = getResources().getStringArray(R.array.countrycode);
        int length = title.length;
        addresses = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            CountryListResultBean.Country country = new CountryListResultBean.Country();
            country.setCountryname(title[i]);
            // Relies on getFirstSpell returning at least one character. For example, a spelling
            // starting with "z" becomes "Z" after uppercasing and is kept, while one starting with
            // a digit or other symbol fails the [A-Z] match and is filed under "#".
            String str = ChineseToEnglish.getFirstSpell(title[i]).substring(0, 1);
            str = str.toUpperCase();
            boolean m = str.matches("[A-Z]");
            if (m) {
                country.setLetter(str);
            } else {
                country.setLetter("#");
            }

            country.setCountrycode(code[i]);
            addresses.add(country);
        }

        // Sorting runs once after every entry exists, so the adapter is built on the final order
        // and needs no later notify here.
        Collections.sort(addresses, new CountryCompareSort());

        addressAdapter = new ChooseCountryAdapter(this, addresses, this, address);
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItem(Object object, int position) {
    }


    private void requestData() {
        // Starts addresses as a new empty list, which the listener below fills from the reply.
        addresses = new ArrayList<>();
        new Address();
        addressList.setAdapter(addressAdapter);

        List<RequestParams> params = new ArrayList<>();
        String url = "";
        new RequestNet(myApp, this, params, url, mListener, 1);
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject object) {

        }

        @Override
        public void testSuccess(String object) {
            try {
                // Any exception from parsing or from the loop is caught and ignored, which leaves
                // the list as it was.
                Result<CountryListResultBean> result = GsonUtil.processJson(object, CountryListResultBean.class);
                if (ResultUtil.isSuccess(result) && result != null && result.getResult() != null) {
                    CountryListResultBean list = result.getResult();
                    if (list != null && list.getCountrylist() != null && list.getCountrylist().size() > 0) {
                        for (int i = 0; i < list.getCountrylist().size(); i++) {
                            CountryListResultBean.Country country = new CountryListResultBean.Country();
                            country.setCountryid(list.getCountrylist().get(i).getCountryid());
                            country.setCountrycode(list.getCountrylist().get(i).getCountrycode());
                            country.setCountryname(list.getCountrylist().get(i).getCountryname());
                            // Uses the same letter rule as initView: the first spelled character
                            // is uppercased and kept if it is A to Z, otherwise the entry gets
                            // "#".
                            String str = ChineseToEnglish.getFirstSpell(list.getCountrylist().get(i).getCountryname()).substring(0, 1);
                            str = str.toUpperCase();
                            boolean m = str.matches("[A-Z]");
                            if (m) {
                                country.setLetter(str);
                            } else {
                                country.setLetter("#");
                            }

                            addresses.add(country);
                        }

                    }

                    // Runs even when the reply holds no countries, and the adapter is then told to
                    // redraw.
                    Collections.sort(addresses, new CountryCompareSort());

                    addressAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String object) {
            // Shows the failure text exactly as received.
            ToastUtil.showShort(object, ChooseAddressActivity.this);
        }
    };
}
