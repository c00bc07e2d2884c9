/*
 * Shows the user's exchange records in a pull-to-refresh list that loads one page at a time.
 * pageNo is the shared cursor: pull-down resets it to 1, pull-up increments it, and the response
 * handler undoes an increment when a later page fails or comes back empty. Records build up in
 * datas, the same list the adapter reads, so appending and notifying is enough to show a new page.
 * A second pull layout with an image covers the list for the empty and failure states and can
 * itself be pulled down to retry.
 */
package com.pelrefen.adclub.activity.kuo;

import android.view.View;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.ExchangeRecordAdapter;
import com.pelrefen.adclub.bean.kuo.ExchangeRecordModel;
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
 *  兑换记录 页面
 */

public class ExchangeRecordActivity extends BaseActivity{

    private ImageView backBtn;

    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    /**
     * Shown over the list when the first page is empty or a request fails; noDataImage inside it
     * switches between the no-data and loading-fail pictures.
     */
    private PullToRefreshLayout noDataLayout;
    private ExchangeRecordAdapter mAdapter;

    /**
     * Shared with mAdapter, so rows change only through this list followed by
     * notifyDataSetChanged.
     */
    private List<ExchangeRecordModel.ExchangeRecordBean> datas=new ArrayList<>();
    /**
     * 1-based page number sent as the page parameter.
     */
    private int pageNo=1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initView() {
        backBtn= (ImageView) findViewById(R.id.exchange_record_back);
        refreshLayout= (PullToRefreshLayout) findViewById(R.id.exchange_record_refresh_layout);
        refreshListView= (PullableListView) findViewById(R.id.exchange_record_refresh_list_view);
        noDataImage= (PullableImageView) findViewById(R.id.exchange_record_no_data_image);
        noDataLayout= (PullToRefreshLayout) findViewById(R.id.exchange_record_no_data_layout);

        backBtn.setOnClickListener(this);
        // One listener serves both layouts, so pulling either one runs the same paging code with
        // the layout that was pulled.
        RefreshListener refreshListener=new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // Only pull-down works on the empty state, which always restarts from page 1.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);
        mAdapter=new ExchangeRecordAdapter(datas,this);
        refreshListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The first load shows the loading dialog and reports its finish to the main list layout.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange_record_back:
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getListData(final PullToRefreshLayout refreshLayout){
        // The refreshLayout parameter shadows the field, so refreshFinish goes to whichever layout
        // started this request.
        Subscriber<ExchangeRecordModel> subscriber=new MySubscriber<ExchangeRecordModel>(this){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // A failed request shows the empty-state layout with a failure image. A load-more
                // increment is undone so the same page is asked for again.
                if (pageNo>1){
                    pageNo--;
                }
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
                HouLog.d("交易明细onError",e.toString());
            }

            @Override
            public void onNext(ExchangeRecordModel exchangeRecordModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A null model only ends the loading state and leaves the list unchanged.
                if (exchangeRecordModel!=null){
                    if (exchangeRecordModel.getEx_list()!=null&&exchangeRecordModel.getEx_list().size()>0){
                        // Page 1 replaces the old rows and later pages append; the clear happens
                        // only once a non-empty page has arrived.
                        if (pageNo==1){
                            datas.clear();
                        }
                        datas.addAll(exchangeRecordModel.getEx_list());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        // An empty later page means the end was reached: the toast appears and
                        // pageNo steps back, so the next pull-up asks for the same page again. An
                        // empty first page shows the no-data image instead.
                        if (pageNo>1){
                            HouToast.showLongToast(ExchangeRecordActivity.this,getInfo(R.string.no_more_message));
                            pageNo--;
                        }else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        };
        Map<String,String> params=new HashMap<>();
        params.put("token",SPUtils.getStringValue(getApplicationContext(),"user_info","token",""));
        params.put("page",String.valueOf(pageNo));
        params.put("ordertype","1");
        HouLog.d("兑换记录请求参数："+params.toString());
        // Requests run on the IO scheduler and the subscriber runs on the main thread, where it
        // updates the adapter and layouts.
        MyApplication.rxNetUtils.getChallengeService().getExchangeRecordList(params)
                .map(new BaseModelFunc<ExchangeRecordModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 下拉刷新和加载
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 1 makes the response replace datas instead of appending to it.
            pageNo=1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The increment happens before the request; onError and an empty response undo it.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
