/*
 * Shows a paged list of transaction records that it fetches over RxJava and shows in a
 * pull-to-refresh list. A pull-down from either layout reloads page 1, and a pull-up on the list
 * asks for the next page. Both gestures go through getListData, which reads the shared pageNo when
 * it builds the request. Its callbacks step pageNo back when a later page fails or comes back
 * empty. loadData needs initView to have run first, because it uses refreshLayout and the adapter.
 */
package com.pelrefen.adclub.activity.kuo;

import android.view.View;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.TransactionDetailsAdapter;
import com.pelrefen.adclub.bean.kuo.TransactionDetailsModel;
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
 * 提现交易明细
 */
public class RechargeTradeDetailActivity extends BaseActivity {

    private ImageView backBtn;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    /**
     * Second pull layout that covers the list when nothing could be shown; its pull-down uses the
     * same listener as the list.
     */
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;

    private TransactionDetailsAdapter mAdapter;

    /**
     * Rows shown by the list. The same list is handed to the adapter in initView, and here it is
     * only cleared or appended to, each time followed by notifyDataSetChanged.
     */
    private List<TransactionDetailsModel.TransactionDetailsBean> datas = new ArrayList<>();
    /**
     * 1-based page number sent with the next request; it is raised before a load-more and lowered
     * again when that page fails or is empty.
     */
    private int pageNo = 1;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_trade_detail;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.transaction_details_back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.transaction_details_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_no_data_layout);
        noDataImage=  (PullableImageView) findViewById(R.id.transaction_details_no_data_image);

        backBtn.setOnClickListener(this);

        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // The empty view has no rows to page through, so only pull-down (reload page 1) is allowed
        // there.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        mAdapter = new TransactionDetailsAdapter(datas, RechargeTradeDetailActivity.this);
        refreshListView.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新，上拉加载更多事件监听
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {
        // 下拉刷新（重新请求第一页）
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        // 上拉加载更多（请求下一页）
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the request so getListData sends the next page; if that page errors or
            // is empty the callbacks lower it again, so the next pull-up asks for the same page.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

    @Override
    public void loadData() {
        // The loading dialog opened here is closed in both onNext and onError.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_details_back:          // 返回
                finish();
                break;
        }
    }


    /**
     * 网络请求数据
     * @param refreshLayout
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // Callbacks run on the main thread because of observeOn below, so they can touch views
        // directly.
        Subscriber<TransactionDetailsModel> subscriber = new MySubscriber<TransactionDetailsModel>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // The empty/failed view is shown on any error, even when rows from earlier pages
                // are already loaded.
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Undo the load-more increment: if page 3 fails, pageNo goes back to 2, so the
                // next pull-up requests 3 again; page 1 is never lowered to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.no_data);
                HouLog.d("交易明细onError", e.toString());
            }

            @Override
            public void onNext(TransactionDetailsModel transactionDetailsModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (transactionDetailsModel != null) {
                    if (transactionDetailsModel.getDetails_list() != null && transactionDetailsModel.getDetails_list().size() > 0) {
                        // Page 1 replaces the rows (a refresh) and later pages append; for example
                        // refresh then one load-more leaves page 1 rows followed by page 2 rows.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(transactionDetailsModel.getDetails_list());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the list: show the toast and undo
                        // the increment so pageNo stays on the last page that had rows.
                        if (pageNo > 1) {
                            HouToast.showLongToast(RechargeTradeDetailActivity.this, getInfo(R.string.no_more_message));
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
        // Token read from the "user_info" preferences, with an empty string when none is stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        params.put("type", "1");
        HouLog.d("提现交易明细请求参数：" + params.toString());
        // The request runs on the io scheduler and its result is mapped through BaseModelFunc
        // before it reaches the subscriber on the main thread.
        MyApplication.rxNetUtils.getChallengeService()
                .getTransactionDetailsList(params)
                .map( new BaseModelFunc<>() )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
