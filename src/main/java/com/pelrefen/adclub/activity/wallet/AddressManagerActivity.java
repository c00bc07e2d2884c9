/*
 * Shows the saved addresses for one currency page by page, and lets the user delete an address
 * after confirming or open AddCoinAddressActivity to add one. onResume, pull-down refresh and a
 * successful delete each clear mList, reset page to 1 and call getData, while pull-up calls
 * getData without clearing. getDataListener appends each returned page to mList and switches
 * between the list and the empty or failure layout. Each list reply also carries the address
 * length limits, which are stored in fields and passed to the add screen as extras.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.AddressManagerAdapter;
import com.pelrefen.adclub.bean.digitalwallet.CoinAddressResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.interfaces.ViewClickListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressManagerActivity extends BaseActivity implements ViewClickListener {
    private TextView back;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    /**
     * A second pull layout shown in place of the list when there is nothing to display, so the
     * user can still pull it to retry.
     */
    private PullToRefreshLayout noData;
    /**
     * Shows either the no_data or the loading_fail image, depending on why the list is hidden.
     */
    private PullableImageView loadingFail;

    private AddressManagerAdapter addressManagerAdapter;
    private List<CoinAddressResultBean.CoinAddressBean> mList;

    /**
     * Number of the next page to request. It starts at 1 on every reload and advances only after a
     * page comes back with rows.
     */
    private int page = 1;
    private Boolean isLoad = false;
    private Button addAddress;
    private String billId = "";
    /**
     * Stay "0" until a list reply arrives, and are then forwarded unchanged to the add screen.
     */
    private String addressLength = "0";
    private String addressMinLength = "0";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coin_address_manager;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data);
        loadingFail = (PullableImageView) findViewById(R.id.no_data_image);
        addAddress = (Button) findViewById(R.id.add_new_address);

        back.setOnClickListener(this);
        addAddress.setOnClickListener(this);

        refreshLayout.setOnPullListener(new MyRefreshListener());
        // Both layouts share the same listener logic, so pulling either one reloads or pages the
        // same data.
        noData.setOnPullListener(new MyRefreshListener());

        // Multiplying the default friction by 20 makes flings on the list stop much sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);

        // Pull-up stays off until a page returns at least 10 rows.
        refreshLayout.setPullUpEnable(false);

        mList = new ArrayList<>();
        addressManagerAdapter = new AddressManagerAdapter(this, mList);
        // The adapter reports the id of the row to delete, and that id goes through the
        // confirmation dialog before deleteAddress is called.
        addressManagerAdapter.setListenter(new AddressManagerAdapter.DelOnClickListenter() {
            @Override
            public void delete(String date_id) {
                showDialog(date_id);
            }
        });


        if (getIntent() != null && getIntent().hasExtra("billId")) {
            billId = getIntent().getStringExtra("billId");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and again when returning from the add screen, so a newly added
        // address appears. refreshFinish is called right after the request is sent, not when the
        // reply arrives.
        mList.clear();
        page = 1;
        getData();
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        addressManagerAdapter.notifyDataSetChanged();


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

            case R.id.add_new_address:
                Intent intent = new Intent(AddressManagerActivity.this, AddCoinAddressActivity.class);
                // Carries the limits from the most recent list reply, so opening the add screen
                // before any reply sends "0" for both.
                intent.putExtra("billId", "" + billId);
                intent.putExtra("addressLength", "" + addressLength);
                intent.putExtra("addressMinLength", "" + addressMinLength);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void click(View v) {
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Log.e("hzs", "jsonObject=" + jsonObject);
            try {
                Result<CoinAddressResultBean> result = GsonUtil.processJson(jsonObject, CoinAddressResultBean.class);
                if (result != null) {
                    if (result.getResult() != null) {
                        // Each reply, whichever page it is, overwrites the stored limits.
                        addressLength = DebugUtils.convert(result.getResult().getDigit(), "0");
                        addressMinLength = DebugUtils.convert(result.getResult().getMindigit(), "0");

                        if (result.getResult().getDetaillist() != null && result.getResult().getDetaillist().size() > 0) {
                            // Rows are appended, not replaced. Callers that reload clear mList
                            // before calling getData.
                            mList.addAll(result.getResult().getDetaillist());
                            // The adapter is set on the first filled page only, so later pages
                            // keep the list's scroll position.
                            if (listView.getAdapter() == null) {
                                listView.setAdapter(addressManagerAdapter);
                            }
                            addressManagerAdapter.notifyDataSetChanged();

                            refreshLayout.setVisibility(View.VISIBLE);
                            // A page with fewer than 10 rows is treated as the last. Example: 7
                            // rows turns pull-up off, while 10 rows turns it on so the next pull
                            // asks for page + 1.
                            if (result.getResult().getDetaillist().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }

                            noData.setVisibility(View.GONE);
                            page = page + 1;
                        } else if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), AddressManagerActivity.this);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    } else if (page > 1) {
                        ToastUtil.showShort(getResources().getString(R.string.no_more_message), AddressManagerActivity.this);
                        isLoad = false;
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), AddressManagerActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), AddressManagerActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    /**
     * Sends whatever page value is current, so callers must set page, and clear mList when they
     * want a fresh list, before calling.
     */
    private void getData() {
        showLoadingDialog();

        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        RequestParams paramsId = new RequestParams("currency_id", billId);
        list.add(paramsToken);
        list.add(paramsPage);
        list.add(paramsId);
        new RequestNet((MyApplication) getApplication(), AddressManagerActivity.this, list, "api.php/home/index/address_management_list", getDataListener, 1);
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Reload from the start: clear the old rows, then request page 1.
            mList.clear();
            page = 1;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            addressManagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more keeps mList and page as they are. The reply appends the next page and
            // advances page.
            isLoad = true;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            addressManagerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * After a successful delete, the whole list is reloaded from page 1 so the removed row
     * disappears.
     */
    private RequestListener deleteListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Log.e("hzs", "jsonObject=" + jsonObject);
            try {
                Result<String> result = GsonUtil.processJson(jsonObject, String.class);
                if (result != null) {
                    // A null type makes equals throw, and the catch below reports the delete as
                    // failed.
                    if (result.getType().equals("1")) {
                        ToastUtil.showShort(getResources().getString(R.string.del_address_success), AddressManagerActivity.this);
                        mList.clear();
                        page = 1;
                        getData();
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        noData.refreshFinish(PullToRefreshLayout.SUCCEED);
                        addressManagerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.del_address_fail), AddressManagerActivity.this);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.del_address_fail), AddressManagerActivity.this);

            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.del_address_fail), AddressManagerActivity.this);
        }
    };

    private void deleteAddress(String date_id) {
        showLoadingDialog();

        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The id comes from the adapter's delete callback through showDialog.
        RequestParams paramsId = new RequestParams("date_id", date_id);
        Log.e("hzs", "date_id= " + date_id);
        list.add(paramsToken);
        list.add(paramsId);

        new RequestNet((MyApplication) getApplication(), AddressManagerActivity.this, list, "api.php/home/index/address_management_del", deleteListener, 1);
    }

    /**
     * Opens a two-button alert. The first button only cancels, and the second closes the dialog
     * and sends the delete request for id.
     */
    private void showDialog(String id) {
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), AddressManagerActivity.this,
                getString(R.string.confirm_delete_address),
                null, getInfo(R.string.cancel), getInfo(R.string.confirm), "",
                false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        //取消删除
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        //删除
                        dialog.dismiss();
                        deleteAddress(id);

                    }
                });
    }
}
