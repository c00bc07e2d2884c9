/*
 * Shows a paged list fetched through an Rx service call. Pull-down resets to page 1 and replaces
 * the rows, while pull-up requests the next page and appends it. The page counter is rolled back
 * when a later page fails or comes back empty, so the next pull-up asks for that same page again.
 * Both pull layouts share one listener: refreshLayout wraps the list, and noDataLayout is shown
 * for failures and empty results. Tapping a row opens its details by id; back either finishes this
 * screen or, when launched with type "1", returns to the first tab of MainActivity.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.adapter.FinancialAdapter;
import com.pelrefen.adclub.bean.model.FinancialModel;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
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

public class FinancialBenefitsActivity extends BaseActivity {
    private PullToRefreshLayout refreshLayout, noDataLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private TextView detailsBtn, backBtn;
    private List<FinancialModel.Financial> datas = new ArrayList<>();
    private FinancialAdapter mAdapter;
    /**
     * Page of the most recent request. It is raised before a load-more request and lowered again
     * when that page fails or is empty.
     */
    private int pageNo = 1;
    /**
     * Read from the intent; only "1" changes what the back button does.
     */
    private String type= "";
    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_financial_benefits;
    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        backBtn = (TextView) findViewById(R.id.back);
        detailsBtn = (TextView) findViewById(R.id.details);
        detailsBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout supports only pull-down, which always reloads page 1.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);
        if(getIntent()!=null&&getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
        }
        mAdapter = new FinancialAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FinancialBenefitsActivity.this,FinancialDetailsActivity.class);
                // position indexes datas directly because the adapter is built on this same list.
                intent.putExtra("id",datas.get(position).getFinanceid());
                startActivity(intent);
            }
        });
    }

    /**
     * The layout that triggered the pull is passed in so its own refresh indicator is finished;
     * loadData passes refreshLayout.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<FinancialModel> subscriber = new MySubscriber<FinancialModel>(this) {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Page 1 is never lowered. For example, if page 3 fails, pageNo drops to 2, and
                // the next pull-up requests page 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
                HouLog.d("TAG理财列表onError", e.toString());
            }

            @Override
            public void onNext(FinancialModel financialModel) {
                // Any response hides the failure view first; an empty first page shows it again
                // below.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (financialModel != null ) {
                    if (financialModel.getProfitdetail() != null && financialModel.getProfitdetail().size() > 0) {
                        // Page 1 replaces the rows, while later pages append to them.
                        if(pageNo ==1){
                            datas.clear();
                        }
                        datas.addAll(financialModel.getProfitdetail());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the list: a toast is shown and the
                        // counter is undone. An empty first page shows the no-data image.
                        if(pageNo>1){
                            HouToast.showLongToast(FinancialBenefitsActivity.this,getInfo(R.string.no_more_message));
                            pageNo--;
                        }else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        HouLog.d("TAG", "理财列表请求参数："+params.toString());
        // The response is mapped through BaseModelFunc and requested on the io scheduler; results
        // are observed on the main thread, so onNext and onError can update views.
        MyApplication.rxNetUtils.getHomeService().getFinanciaList(params)
                .map(new BaseModelFunc<FinancialModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadData() {
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details:
                startActivity(new Intent(this,FinancialDetails.class));
                break;
            case R.id.back:
                // When opened with type "1", back resets MainActivity to tab 0 and closes every
                // other activity instead of just this one.
                if(TextUitl.isNotEmpty(type)&&"1".equals(type)){
                    MainActivity.currentPosition = 0;
                    JyActivityManager.getInstance().closeActivityBesideMainAc();
                }else {
                    finish();
                }
                break;
        }
    }
    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always restarts from the first page.
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the request; getListData lowers it again if that page fails or is
            // empty.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
