/*
 * Lets the user pick a country or region from a list. By default the list is built from two
 * parallel string arrays of names and codes. Each entry gets an initial letter, the list is sorted
 * with CountryCompareSort, and a side letter bar jumps to the first entry for a letter. A search
 * view filters the same list by part of the name. A network path in requestData and mListener can
 * rebuild the list from a server response and then binds the same views again. Picking an entry
 * writes its code and name into CountryInputActivity's static fields and closes this screen, so
 * that screen shows the choice when it resumes.
 */
package com.pelrefen.adclub.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.register.ChooseCountryAdapter;
import com.pelrefen.adclub.bean.landregister.CountryListResultBean;
import com.pelrefen.adclub.bean.message.Address;
import com.pelrefen.adclub.customview.MySearchView;
import com.pelrefen.adclub.customview.SideBarView;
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
 * 选择国家地区界面
 */
public class ChooseCountryActivity extends BaseActivity implements OnListViewItemListener {

    /**
     * It is given the same list and adapter as the ListView, so filtering and the full list share
     * one adapter.
     */
    private MySearchView<CountryListResultBean.Country> addressSearch;
    private ListView addressList;
    private ChooseCountryAdapter addressAdapter;
    private List<CountryListResultBean.Country> addresses;
    private SideBarView addressSlide;
    private TextView mTip;
    protected MyApplication myApp;

    /**
     * Passed to the adapter when it is built and set on item pick, just before the screen closes.
     */
    private String code = "";

    private String name = "";

    private ImageView back;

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

        addressSearch = (MySearchView) findViewById(R.id.message_address_search);
        addressList = (ListView) findViewById(R.id.address_list);
        addressSlide = (SideBarView) findViewById(R.id.address_slide);
        mTip = (TextView) findViewById(R.id.tip);

        back.setOnClickListener(this);


        // The two arrays are parallel, so index i of the names pairs with index i of the codes.
        // The loop runs over the names length, so the codes array must be at least as long or the
        // lookup throws.
        String[] contries = getResources().getStringArray(R.array.countryname);
        String[] countriesCode = getResources().getStringArray(R.array.countrycode);
        int locationNumber = contries.length;
        addresses =  new ArrayList<>();
        for (int i = 0; i < locationNumber; i++) {
            CountryListResultBean.Country address = new CountryListResultBean.Country();
            address.setCountryname(contries[i]);
            // The group letter is the first character of getFirstSpell for the name, in upper
            // case, so that call must return a non-empty string or substring throws.
            String str = ChineseToEnglish.getFirstSpell(contries[i])
                    .substring(0, 1).toUpperCase();
            // Any first character that is not a single A-Z letter, such as a digit or a symbol, is
            // grouped under "#".
            if (str.matches("[A-Z]")) {
                address.setLetter(str);
            } else {
                address.setLetter("#");
            }

            address.setCountrycode(countriesCode[i]);
            addresses.add(address);
        }
        // Sorting happens before the adapter and search view receive the list, and
        // getFirstLetterPosition looks up positions in this sorted order.
        Collections.sort(addresses, new CountryCompareSort());
        // The code is still empty at this point, since onItem is the only method that sets it.
        addressAdapter = new ChooseCountryAdapter(ChooseCountryActivity.this, addresses, this,code);
        addressList.setAdapter(addressAdapter);
        addressSlide.setOnLetterSelectListen(new MyLetterSelectListener());
        addressSearch.setDatas(addresses);
        addressSearch.setAdapter(addressAdapter);

        addressSearch.setSearchDataListener(new MySearchView.SearchDatas<CountryListResultBean.Country>() {

            // Keeps the entries whose name contains the typed text, case-sensitive, and adds them
            // to the list the search view supplies in their sorted order.
            public List filterDatas(List<CountryListResultBean.Country> datas, List<CountryListResultBean.Country> filterdatas, String inputstr) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getCountryname().contains(inputstr)) {
                        filterdatas.add(datas.get(i));
                    }
                }
                return filterdatas;

            }
        });
    }

    /**
     * Nothing to load, because initView builds the whole list from resources.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list and the adapter with empty ones before the request, and mListener later
     * fills this new list.
     */
    private void requestData() {
        addresses = new ArrayList<>();
        new Address();
        addressAdapter = new ChooseCountryAdapter(this,
                addresses, this,code);
        addressList.setAdapter(addressAdapter);


        List<RequestParams> params = new ArrayList<RequestParams>();
        // The request takes an empty parameter list and an empty string, and its result comes back
        // through mListener.
        new RequestNet(myApp, this, params, "", mListener, 1);
    }

    /**
     * The response text arrives in testSuccess; onSuccess ignores the JSON form.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                // The reply is parsed into a Result that wraps a CountryListResultBean.
                Result<CountryListResultBean> countryListResultBeanResult = GsonUtil.processJson(jsonObject, CountryListResultBean.class);
                if(ResultUtil.isSuccess(countryListResultBeanResult)&&countryListResultBeanResult!=null&&countryListResultBeanResult.getResult()!=null){
                        CountryListResultBean resultBean= countryListResultBeanResult.getResult();
                        if(resultBean!=null){
                            // The side bar is shown only when the reply carries a body.
                            addressSlide.setVisibility(View.VISIBLE);
                            if (resultBean.getCountrylist() != null && resultBean.getCountrylist().size()>0) {
                                // Each server entry is copied with its id, code and name, and gets
                                // a group letter by the same rule as initView.
                                for (int a = 0; a < resultBean.getCountrylist().size(); a++) {
                                    CountryListResultBean.Country address1 = new CountryListResultBean.Country();
                                    address1.setCountryid(resultBean
                                            .getCountrylist().get(a).getCountryid());
                                    address1.setCountrycode(resultBean
                                            .getCountrylist().get(a).getCountrycode());
                                    address1.setCountryname(resultBean
                                            .getCountrylist().get(a).getCountryname());
                                    String str = ChineseToEnglish.getFirstSpell(resultBean
                                            .getCountrylist().get(a).getCountryname())
                                            .substring(0, 1).toUpperCase();
                                    if (str.matches("[A-Z]")) {
                                        address1.setLetter(str);
                                    } else {
                                        address1.setLetter("#");
                                    }
                                    addresses.add(address1);
                                }
                            }
                        }
                        // The list is sorted after the loop so that new entries fall into letter
                        // order. Then the adapter, letter listener and search view are bound again
                        // to the same list.
                        Collections.sort(addresses, new CountryCompareSort());
                        addressAdapter.notifyDataSetChanged();
                        addressSlide
                                .setOnLetterSelectListen(new MyLetterSelectListener());
                        addressSearch.setDatas(addresses);
                        addressSearch.setAdapter(addressAdapter);
                        addressSearch
                                .setSearchDataListener(new MySearchView.SearchDatas<CountryListResultBean.Country>() {

                                    public List filterDatas(List<CountryListResultBean.Country> datas, List<CountryListResultBean.Country> filterdatas, String inputstr) {
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (datas.get(i).getCountryname().contains(inputstr)) {
                                                filterdatas.add(datas.get(i));
                                            }
                                        }
                                        return filterdatas;

                                    }
                                });

                    }else{
                        // When the reply is not a success, the side bar is hidden, but the list is
                        // still sorted and bound again so any entries already in it stay visible
                        // and searchable.
                        addressSlide.setVisibility(View.GONE);
                        Collections.sort(addresses, new CountryCompareSort());
                        addressAdapter.notifyDataSetChanged();
                        addressSlide
                                .setOnLetterSelectListen(new MyLetterSelectListener());
                        addressSearch.setDatas(addresses);
                        addressSearch.setAdapter(addressAdapter);
                        addressSearch
                                .setSearchDataListener(new MySearchView.SearchDatas<CountryListResultBean.Country>() {

                                    public List filterDatas(List<CountryListResultBean.Country> datas, List<CountryListResultBean.Country> filterdatas, String inputstr) {
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (datas.get(i).getCountryname().contains(inputstr)) {
                                                filterdatas.add(datas.get(i));
                                            }
                                        }
                                        return filterdatas;

                                    }
                                });
                    }
            } catch (Exception e) {
                // Any exception while parsing or copying leads to the same fallback as a failed
                // reply, plus a toast.
                addressSlide.setVisibility(View.GONE);
                Collections.sort(addresses, new CountryCompareSort());
                addressAdapter.notifyDataSetChanged();
                addressSlide
                        .setOnLetterSelectListen(new MyLetterSelectListener());
                addressSearch.setDatas(addresses);
                addressSearch.setAdapter(addressAdapter);
                addressSearch
                        .setSearchDataListener(new MySearchView.SearchDatas<CountryListResultBean.Country>() {

                            public List filterDatas(List<CountryListResultBean.Country> datas, List<CountryListResultBean.Country> filterdatas, String inputstr) {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getCountryname().contains(inputstr)) {
                                        filterdatas.add(datas.get(i));
                                    }
                                }
                                return filterdatas;

                            }
                        });


                ToastUtil.showShort(getResources().getString(R.string.get_address_list_fail), ChooseCountryActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // A failed request gets the same fallback, and the toast shows the error text passed
            // to onFail.
            addressSlide.setVisibility(View.GONE);
            Collections.sort(addresses, new CountryCompareSort());
            addressAdapter.notifyDataSetChanged();
            addressSlide
                    .setOnLetterSelectListen(new MyLetterSelectListener());
            addressSearch.setDatas(addresses);
            addressSearch.setAdapter(addressAdapter);
            addressSearch
                    .setSearchDataListener(new MySearchView.SearchDatas<CountryListResultBean.Country>() {

                        public List filterDatas(List<CountryListResultBean.Country> datas, List<CountryListResultBean.Country> filterdatas, String inputstr) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getCountryname().contains(inputstr)) {
                                    filterdatas.add(datas.get(i));
                                }
                            }
                            return filterdatas;

                        }
                    });


            ToastUtil.showShort(errorMsf, ChooseCountryActivity.this);
        }
    };

    @Override
    public void onItem(Object object, int position) {
        // The object is the Country the adapter reports for the tapped row.
        code= ((CountryListResultBean.Country) object).getCountrycode();
        name=((CountryListResultBean.Country) object).getCountryname();
        // Writing the static fields hands the choice back, because CountryInputActivity reads them
        // in onResume after this screen finishes.
        CountryInputActivity.countryCode= ((CountryListResultBean.Country) object).getCountrycode();
        CountryInputActivity.countryName= ((CountryListResultBean.Country) object).getCountryname();
        finish();
    }

    /**
     * 根据字母在列表中移动
     */
    private void setListviewPosition(String letter) {
        // The adapter returns -1 when no entry has that letter, and then the list is left where it
        // is.
        int position = addressAdapter.getFirstLetterPosition(letter);
        if (position != -1) {
            addressList.setSelection(position);
        }
    }

    /**
     * Drives the centre tip with the letter under the finger: it is shown on select, updated as
     * the finger moves, and hidden on release, while the list jumps to each letter.
     */
    private class MyLetterSelectListener implements
            SideBarView.LetterSelectListener {

        @Override
        public void onLetterSelected(String letter) {
            setListviewPosition(letter);
            mTip.setText(letter);
            mTip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLetterChanged(String letter) {
            setListviewPosition(letter);
            mTip.setText(letter);
        }

        @Override
        public void onLetterReleased(String letter) {
            mTip.setVisibility(View.GONE);
        }
    }
}
