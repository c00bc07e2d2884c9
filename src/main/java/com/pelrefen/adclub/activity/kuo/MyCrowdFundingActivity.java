/*
 * Shows the user's crowdfunding list page by page, with pull-down refresh and pull-up loading. A
 * single pageNo field drives paging: RefreshListener resets it to 1 or increments it, then calls
 * getListData. The response handler clears the list on page 1, appends on later pages, and rolls
 * pageNo back when a later page fails or comes back empty. A separate no-data layout appears when
 * the first page is empty or a request fails, and it also accepts pull-down to retry. Tapping a
 * row opens the detail screen for that item's crowdfunding id.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.KuoCrowdFundingAdapter;
import com.pelrefen.adclub.bean.kuo.KuoCrowdFundingResultBean;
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

public class MyCrowdFundingActivity extends BaseActivity {

    private ImageView back;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;

    /**
     * Backing list for the adapter; list positions index into it directly, which the item click
     * relies on.
     */
    private List<KuoCrowdFundingResultBean.CrowdFundingBean> datas = new ArrayList<>();
    private KuoCrowdFundingAdapter mAdapter;

    /**
     * The 1-based page last requested. The rollbacks in getListData keep it matching the pages
     * actually held in datas.
     */
    private int pageNo = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_crowd_funding;
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.kuo_project_refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.kuo_project_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_no_data_layout);

        back.setOnClickListener(this);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        noDataLayout.setPullUpEnable(false);  //刷新不加载更多
        // Both layouts share one listener, so a pull on either one changes the same pageNo.
        noDataLayout.setOnPullListener(listener);

        mAdapter = new KuoCrowdFundingAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCrowdFundingActivity.this, CrowdFundingDetailActivity.class);
                // The tapped position indexes datas, and the item's crowdfunding id is passed
                // under the subscribeId extra.
                intent.putExtra("subscribeId", datas.get(position).getCrowdfunding_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // The final parameter shadows the field, so refreshFinish goes to whichever layout started
        // the pull; this lets the no-data layout end its own refresh animation.
        Subscriber<KuoCrowdFundingResultBean> subscriber = new MySubscriber<KuoCrowdFundingResultBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more rolls pageNo back, so the following load-more asks for the
                // same page again.
                super.onError(e);
                if (pageNo > 1) {
                    pageNo--;
                }
                // Any failure, on the first page or a later one, shows the no-data layout with the
                // failure image.
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(KuoCrowdFundingResultBean resultBean) {
                noDataLayout.setVisibility(View.GONE);
                // SUCCEED is reported even when the page later turns out to be empty.
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (resultBean != null) {
                    //项目列表
                    if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                        // Page 1 replaces the list and later pages append. For example, a refresh
                        // with 10 rows followed by a load-more returning 10 leaves 20.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(resultBean.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page undoes the increment from onLoadMore, for example
                        // taking pageNo from 3 back to 2, so the next pull-up asks for page 3
                        // again.
                        if (pageNo > 1) {
                            HouToast.showLongToast(MyCrowdFundingActivity.this, getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            // Only the first page can show the empty-state image.
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result is handled the same way as an empty list.
                    if (pageNo > 1) {
                        HouToast.showLongToast(MyCrowdFundingActivity.this, getInfo(R.string.no_more_message));
                        pageNo--;
                    } else {
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        // kuotype is fixed at 1 for every request from this screen.
        params.put("kuotype", "1");
        // keep the token out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("阔·项目请求参数：" + logParams.toString());

        MyApplication.rxNetUtils.getChallengeService().getMyCrowdFunding(params).map(new BaseModelFunc<KuoCrowdFundingResultBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void loadData() {
        // The first load reports to the main list layout, with pageNo still at its initial value
        // of 1.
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

    /*
     * 下拉刷新上拉加载
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Reset before requesting, so the handler treats the response as page 1 and clears the
            // existing rows.
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request; the handler decrements it again on failure or on an
            // empty page.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
