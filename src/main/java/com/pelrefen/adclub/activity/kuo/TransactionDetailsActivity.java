/*
 * Shows the user's transaction details: recharge and withdraw totals above a paged list of
 * entries. It follows the same paging scheme as the subscription screen. Refresh sets pageNo to 1,
 * load-more increments it, and the callbacks roll it back on failure or an empty later page. The
 * first load also shows a loading dialog. The two buttons open the recharge and withdraw trade
 * detail screens.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 阔 - 来宝：交易明细界面
 */

public class TransactionDetailsActivity extends BaseActivity {

    private ImageView backBtn;//返回按钮
    private PullToRefreshLayout refreshLayout;//刷新布局
    private PullableListView refreshListView;//刷新listview
    private PullToRefreshLayout noDataLayout;//没有数据布局
    private PullableImageView noDataImage;//没有数据imageView
    private RelativeLayout rechargeBtn;//充值订单按钮
    private RelativeLayout withdrawBtn;//提现订单按钮
    private TextView rechargeTotalTv;//充值交易总金额
    private TextView withdrawTotalTv;//提现交易总金额
    private TransactionDetailsAdapter mAdapter;
    private List<TransactionDetailsModel.TransactionDetailsBean> datas = new ArrayList<>();
    /**
     * Page to request next; 1 replaces the list, higher values append to it.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.transaction_details_back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.transaction_details_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.transaction_details_no_data_image);
        rechargeTotalTv = (TextView) findViewById(R.id.c_recharge_total_tv);
        withdrawTotalTv = (TextView) findViewById(R.id.c_withdraw_total_tv);
        rechargeBtn = (RelativeLayout) findViewById(R.id.recharge_record_btn);
        withdrawBtn = (RelativeLayout) findViewById(R.id.withdraw_record_btn);
        backBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);

        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // Pull-up is disabled on the empty view, so from there only a refresh back to page 1 is
        // possible.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);
        mAdapter = new TransactionDetailsAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);

    }

    @Override
    public void loadData() {
        // The loading dialog is shown only for the initial load. Both callbacks dismiss it, so
        // pull-triggered requests call dismiss without it being shown.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_details_back:
                finish();
                break;
            case R.id.recharge_record_btn:
                startActivity(new Intent(this, RechargeTradeDetailActivity.class));
                break;
            case R.id.withdraw_record_btn:
                startActivity(new Intent(this, WithdrawTradeDetailActivity.class));
                break;
        }
    }


    /*
        获取交易明细数据
         */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<TransactionDetailsModel> subscriber = new MySubscriber<TransactionDetailsModel>(this) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Reverses the onLoadMore increment so the failed page is retried on the next
                // pull-up; page 1 stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // On failure this screen shows the no_data image, the same one as for an empty
                // result.
                noDataImage.setImageResource(R.drawable.no_data);
                HouLog.d("交易明细onError", e.toString());
            }

            @Override
            public void onNext(TransactionDetailsModel transactionDetailsModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (transactionDetailsModel != null) {
                    // The totals are rewritten on every successful reply, including load-more
                    // pages and empty pages.
                    rechargeTotalTv.setText(transactionDetailsModel.getRefill());
                    withdrawTotalTv.setText(transactionDetailsModel.getReflect());
                    if (transactionDetailsModel.getDetails_list() != null && transactionDetailsModel.getDetails_list().size() > 0) {
                        // A refresh clears existing rows first so page 1 does not duplicate them.
                        if (pageNo == 1) {
                            datas.clear();
                        }

                        datas.addAll(transactionDetailsModel.getDetails_list());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page ends paging. The toast is shown and pageNo is
                        // stepped back, so with pageNo 5 empty it becomes 4.
                        if (pageNo > 1) {
                            HouToast.showLongToast(TransactionDetailsActivity.this, getInfo(R.string.no_more_message));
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
        // The only parameters are the stored token, empty if absent, and the page number.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));

        // 日志中不输出token
        HouLog.d("交易明细请求参数：" + "{page=" + pageNo + "}");

        // The request is made on the io scheduler and the result is handled on the main thread,
        // where the views and datas are updated.
        MyApplication.rxNetUtils
                .getChallengeService()
                .getTransactionDetailsList(params)
                .map(new BaseModelFunc<TransactionDetailsModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * One instance serves both the list layout and the no-data layout, so both drive the same
     * pageNo.
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }


}
