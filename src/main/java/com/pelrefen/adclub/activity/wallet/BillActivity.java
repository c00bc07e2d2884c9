/*
 * Shows the bill entries of one currency as a paged list, using the currency id from the "billId"
 * extra. Each onResume and each pull-down refresh clears the list, resets page to 1 and requests
 * again, while pull-up requests the current page. The response handler appends entries to mList,
 * which is shared with BillAdapter, and advances page after a non-empty page. It enables pull-up
 * only when a page brought at least 10 entries. An empty first page or a failed request hides the
 * list and shows the noData layout with a matching image.
 */
package com.pelrefen.adclub.activity.wallet;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.BillAdapter;
import com.pelrefen.adclub.bean.digitalwallet.BillResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账单详情
 */

public class BillActivity extends BaseActivity {
    private TextView back;
    private PullToRefreshLayout refreshLayout, noData;
    private PullableListView listView;
    /**
     * The next page to request. It starts at 1 and is advanced only after a non-empty page is
     * appended.
     */
    private int page = 1;
    private Boolean isLoad = false;
    private PullableImageView loadingFail;
    private BillAdapter billAdapter;
    private List<BillResultBean.BillBean> mList;
    private String billId = "";
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        // A null result changes nothing. A null or empty detaillist shows a no-more toast on later
        // pages, and the empty image on page 1. As an example, page 1 with 10 entries is appended,
        // pull-up is turned on and page becomes 2. Page 2 with 4 entries is appended, pull-up is
        // turned off and page becomes 3.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<BillResultBean> result = GsonUtil.processJson(jsonObject, BillResultBean.class);
                if (result != null) {
                    if (result.getResult() == null) {
                        if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), BillActivity.this);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    } else if (result.getResult().getDetaillist() == null || result.getResult().getDetaillist().size() <= 0) {
                        if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), BillActivity.this);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    } else {
                        mList.addAll(result.getResult().getDetaillist());
                        // The adapter is attached only when the first non-empty page arrives.
                        if (listView.getAdapter() == null) {
                            listView.setAdapter(billAdapter);
                        }
                        billAdapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Fewer than 10 entries are taken to mean the last page, so pull-up is
                        // disabled.
                        if (result.getResult().getDetaillist().size() < 10) {
                            refreshLayout.setPullUpEnable(false);
                        } else {
                            refreshLayout.setPullUpEnable(true);
                        }
                        noData.setVisibility(View.GONE);
                        page++;
                    }
                }
            } catch (Exception exception) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), BillActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), BillActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (PullableListView) findViewById(R.id.list_view);
        //加载失败
        noData = (PullToRefreshLayout) findViewById(R.id.no_data);
        loadingFail = (PullableImageView) findViewById(R.id.no_data_image);

        back.setOnClickListener(this);
        //刷新
        refreshLayout.setOnPullListener(new MyRefreshListener());
        //加载失败页面刷新
        noData.setOnPullListener(new MyRefreshListener());
        //缓冲
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Pull-up stays off until a full first page has arrived.
        refreshLayout.setPullUpEnable(false);
        mList = new ArrayList<>();
        // The adapter holds the same list that the response handler fills, so addAll followed by
        // notifyDataSetChanged shows the new rows.
        billAdapter = new BillAdapter(this, mList);
        if (getIntent() != null && getIntent().hasExtra("billId")) {
            billId = getIntent().getStringExtra("billId");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        // Every return to the foreground reloads from page 1. The list is cleared first so that
        // entries are not duplicated.
        super.onResume();
        mList.clear();
        page = 1;
        getData();
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        billAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // The page number is sent as a decimal string, along with the currency id and the stored
        // token.
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        RequestParams paramsId = new RequestParams("currency_id", billId);
        list.add(paramsToken);
        list.add(paramsPage);
        list.add(paramsId);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/digitalBill", getDataListener, 1);
    }

    //刷新监听
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The same reset as in onResume. Both layouts use this listener, so pulling on the
            // noData layout retries the first page.
            mList.clear();
            page = 1;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            billAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // page already points past the last loaded page, so this requests the following one.
            isLoad = true;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            billAdapter.notifyDataSetChanged();
        }
    }
}
