/*
 * Shows the vault history as a paged list with pull-to-refresh. pageNo is the shared state: a
 * refresh resets it to 1, a load-more increments it before requesting, and failed or empty later
 * pages roll it back. Both the list layout and the empty-state layout use one RefreshListener.
 * getListData receives whichever layout triggered the request, so that layout's animation is the
 * one finished. A first page replaces the list, and later pages are appended.
 */
package com.pelrefen.adclub.activity.vault;

import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.vault.HistoryAdapter;
import com.pelrefen.adclub.bean.vault.HistoryModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小金库明细页面
 */

public class DetailsActivity extends BaseActivity {
    private TextView backBtn;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;
    /**
     * The same list instance is given to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<HistoryModel.HistoryBean> datas = new ArrayList<>();
    private HistoryAdapter mAdapter;
    /**
     * 1-based page number sent with the next request.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vault_details;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.vault_detailed_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.vault_detailed_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.vault_detailed_no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.vault_detailed_no_data_image);

        backBtn.setOnClickListener(this);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout only supports refresh, which always restarts from page 1.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);

        mAdapter = new HistoryAdapter(this, datas);
        refreshListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        // The first load passes the list's layout so that refreshFinish has a target even though
        // no pull started it.
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // For example, on page 2 a pull-up sets 3 before the request; if page 3 comes back
            // empty, onNext lowers it back to 2.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the callbacks finish the layout that
     * started this request.
     */
    private void getListData(PullToRefreshLayout refreshLayout) {
        Subscriber<HistoryModel> subscriber = new MySubscriber<HistoryModel>(this) {
            // Left empty; the dialog is dismissed in onNext or onError instead.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                // A failure shows the empty image even if earlier pages are still in the list.
                // pageNo is rolled back, so a later load-more asks for the failed page again.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.no_data);
                HouLog.d("交易明细onError", e.toString());
            }

            @Override
            public void onNext(HistoryModel historyModel) {
                dismissLoadingDialog();
                // Hidden first, then shown again below if page 1 turns out empty.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A null model changes nothing apart from finishing the refresh.
                if (historyModel != null) {
                    if (historyModel.getList() != null && historyModel.getList().size() > 0) {
                        // Only page 1 clears the list, so a refresh replaces all loaded pages.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(historyModel.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (pageNo > 1) {
                            HouToast.showLongToast(DetailsActivity.this, getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The page number is sent as a decimal string.
        params.put("page", String.valueOf(pageNo));
        HouLog.d("小金库充值明细请求参数：" + params.toString());
        MyApplication.rxNetUtils.getChallengeService().getVaultHistory(params)
                .map(new BaseModelFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
