/*
 * Shows the user's use-history records as a paged list with pull-down refresh and pull-up
 * load-more. pageNo is shared state. Refresh resets it to 1, load-more raises it, and
 * getHistoryInfo sends it as "page". The response replaces the rows for page 1 and appends them
 * for later pages, and steps pageNo back when nothing arrives. A second pull layout is used for
 * the empty and failure states and allows only pull-down refresh.
 */
package com.pelrefen.adclub.activity.prop;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.prop.UseHistoryAdapter;
import com.pelrefen.adclub.bean.prop.UseHistoryModel;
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
 * 使用历史
 */
public class UseHistoryActivity extends BaseActivity {

    private TextView backBtn;
    /**
     * Covers the empty and failed states; its own listener lets the user pull it down to retry.
     */
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;
    private PullToRefreshLayout refreshLayout;
    private PullableListView mListView;
    private List<UseHistoryModel.UseHistoryBean> datas;
    private UseHistoryAdapter mAdapter;

    /**
     * 1-based number of the page last asked for.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_use_history;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mListView = (PullableListView) findViewById(R.id.list_view);
        // Each layout has its own listener instance, but both write the same pageNo.
        refreshLayout.setOnPullListener(new MyRefreshListener());
        noDataLayout.setOnPullListener(new MyRefreshListener());
        noDataLayout.setPullUpEnable(false);
        // A friction 20 times the platform default makes a fling stop much sooner.
        mListView.setFriction(ViewConfiguration.getScrollFriction() * 20.0f);
        refreshLayout.setPullUpEnable(true);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onNext clears and appends to this same list in place, then calls notifyDataSetChanged.
        datas = new ArrayList<>();
        mAdapter = new UseHistoryAdapter(datas, mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The first load asks for page 1 and finishes the list layout's refresh state.
        getHistoryInfo(refreshLayout);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The parameter hides the field, so refreshFinish goes to whichever layout was pulled, list or
     * no-data.
     */
    private void getHistoryInfo(final PullToRefreshLayout refreshLayout) {
        Subscriber<UseHistoryModel> subscriber = new MySubscriber<UseHistoryModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // A failed load-more steps the page number back so the same page is asked for again.
                if (pageNo > 1) {
                    pageNo--;
                }
                // The failure image is shown for any failed page, including a failed load-more.
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
                showErrorInfo(e);
            }

            @Override
            public void onNext(UseHistoryModel bean) {
                // Hidden on every response, then shown again below only when page 1 is empty.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Page 1 replaces the rows and later pages append to them.
                if (null != bean && bean.getTackle_record().size() > 0) {
                    if (pageNo == 1) {
                        datas.clear();
                    }
                    datas.addAll(bean.getTackle_record());
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (pageNo == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataImage.setImageResource(R.drawable.no_data);
                    } else {
                        HouToast.showLongToast(mContext,getInfo(R.string.no_more_message));
                    }
                    // Stepping back makes the next pull-up ask for the same page again. An empty
                    // page 3 leaves pageNo at 2, so the next load-more requests 3. An empty first
                    // page drops it to 0, so the next load-more requests 1.
                    pageNo--;
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mContext, "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));

        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("使用历史:" + logParams.toString());

        MyApplication.rxNetUtils.getHomeService().getHistoryInfo(params).map(new BaseModelFunc<UseHistoryModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Refresh always starts again from page 1, so onNext clears the old rows.
            pageNo = 1;
            getHistoryInfo(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is raised before the request, and onNext or onError step it back when no
            // rows arrive.
            pageNo++;
            getHistoryInfo(pullToRefreshLayout);
        }
    }
}
