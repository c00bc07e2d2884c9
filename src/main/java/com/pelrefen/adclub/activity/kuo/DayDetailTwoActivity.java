/*
 * Shows one day's records for a project as a paged list. The appkey and time arrive as intent
 * extras, and loadData fetches the first page. Pull gestures on either layout go through
 * RefreshListener, which resets or advances pageNo before calling getListData. getListData posts
 * token, page, appkey and time, clears the list on page 1, appends on later pages, and undoes the
 * page step when a later page is empty or fails. The layout that started a request is the one told
 * that the refresh finished.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.DayDetailTwoAdapter;
import com.pelrefen.adclub.bean.kuo.DayDetailTwoModel;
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

public class DayDetailTwoActivity extends BaseActivity {

    private ImageView backBtn; // 返回按钮
    private List<DayDetailTwoModel.DayDetailTwoBean> datas = new ArrayList<>();
    private PullToRefreshLayout refreshLayout; //下拉刷新
    private PullableListView refreshListView;  //加载更多列表刷新
    private PullToRefreshLayout noDataLayout;  // 当数据为空的时候显示没有数据
    private PullableImageView noDataImage; // 没有数据的图
    private DayDetailTwoAdapter mAdapter;
    /**
     * Page number of the most recent request. onRefresh resets it to 1, onLoadMore raises it, and
     * an empty or failed later page lowers it again.
     */
    private int pageNo = 1;
    private String appKey = "";
    private String time = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_day_detail_two;
    }

    @Override
    public void initView() {

        backBtn = (ImageView) findViewById(R.id.transaction_details_back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.transaction_details_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.transaction_details_no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.transaction_details_no_data_image);

        backBtn.setOnClickListener(this);
        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout shares the listener but allows only pull-down, so pulling it
        // reloads page 1 and never asks for a next page.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);
        mAdapter = new DayDetailTwoAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);
        //读取信息
        Intent intent = getIntent();
        // getListData sends these two values as they are, so they must be read before any request
        // is made.
        appKey = intent.getStringExtra("key");
        time = intent.getStringExtra("time");


    }

    @Override
    public void loadData() {
        // The first load reports to refreshLayout and uses the current pageNo, which starts at 1.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_details_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter is the layout to report to, so a pull on the empty-state view is finished on
     * that view rather than on the list.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<DayDetailTwoModel> subscriber = new MySubscriber<DayDetailTwoModel>(DayDetailTwoActivity.this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // Example: a failed load-more for page 4 sets pageNo back to 3, while a failed
                // page 1 leaves it at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // The empty view appears only when nothing was loaded before, so earlier rows stay
                // visible after a failed later page.
                if (datas.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.no_data);
                HouLog.d("交易明细onError", e.toString());
            }

            @Override
            public void onNext(DayDetailTwoModel dayDetailTwoModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A null model still counts as a finished refresh and hides the empty view, but it
                // leaves the list unchanged.
                if (dayDetailTwoModel == null) {
                    return;
                }
                // 往数据中添加数据
                if (dayDetailTwoModel.getRecord_list() != null && dayDetailTwoModel.getRecord_list().size() > 0) {
                    if (pageNo == 1) { // 第一次刷新，清空数据
                        datas.clear();
                    }
                    datas.addAll(dayDetailTwoModel.getRecord_list());
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (pageNo > 1) {     // 加载更多时没有更多数据，告诉用户

                        HouToast.showLongToast(DayDetailTwoActivity.this, getInfo(R.string.no_more_message));
                        // Stepping back means the next pull-up asks for the same page again.
                        // Example: page 3 returns no rows, the toast shows, and pageNo becomes 2.
                        pageNo--;
                    } else {
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        params.put("appkey",appKey);
        params.put("time",time);
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("token");
        HouLog.d("每日明细详情请求参数：" + logParams.toString());
        // The response passes through BaseModelFunc first, and the callbacks run on the main
        // thread, where the views can be updated.
        MyApplication.rxNetUtils.getChallengeService().getDayDetailTwo(params)
                .map(new BaseModelFunc<DayDetailTwoModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 刷新列表事件监听类
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The counter moves before the response arrives. A request that fails in onError steps
            // it back, so the next load asks for that page again.
            pageNo += 1;
            getListData(pullToRefreshLayout);
        }
    }
}
