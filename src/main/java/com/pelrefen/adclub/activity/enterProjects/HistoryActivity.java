/*
 * Shows a paged list of the user's project application history records, fetched from the server
 * with the stored login token and a page number. initView wires the back button, the list and an
 * empty-state layout, and both layouts share one RefreshListener. That listener sets pageNo and
 * calls getListData, whose reply either replaces the rows for page 1 or appends later pages to the
 * shared datas list behind the adapter. pageNo is rolled back when a later page comes back empty.
 * Tapping a row opens DetailsActivity with that row's project id.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.enterProject.HistoryAdapter;
import com.pelrefen.adclub.bean.enterProject.HistoryModel;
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

public class HistoryActivity extends BaseActivity {
    private TextView backBtn;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private HistoryAdapter mAdapter;
    /**
     * The adapter is built over this same list, so replies change it in place with clear and
     * addAll and then call notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<HistoryModel.HistoryBean> datas = new ArrayList<>();
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;

    /**
     * 1-based page sent as "page"; RefreshListener sets it before each request, and the reply
     * handlers step it back when a later page fails or is empty, so it follows the last page
     * actually loaded.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_enter_project_history;
    }

    @Override
    public void initView() {
        backBtn = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.project_history_refresh_layout);
        refreshListView = findViewById(R.id.project_history_refresh_list_view);
        noDataLayout = findViewById(R.id.project_history_no_data_layout);
        noDataImage = findViewById(R.id.project_history_no_data_image);

        backBtn.setOnClickListener(this);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);

        // The empty-state layout allows only pull-down, so from an empty screen the user can only
        // retry from page 1; it shares the listener, so that retry also resets pageNo.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);

        mAdapter = new HistoryAdapter(this, datas);
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, DetailsActivity.class);
                // position is used directly as an index into datas, the list the adapter shows.
                intent.putExtra("id", datas.get(position).getProject_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        // The first load goes through the main list layout with pageNo still at its initial 1.
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name: it is the layout whose pull started the
     * request, so refreshFinish stops that layout's indicator.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<HistoryModel> subscriber = new MySubscriber<HistoryModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                // A failed request shows the empty-state layout whatever rows were already loaded,
                // and a load-more increment is stepped back.
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Example: a pull-up moves pageNo from 2 to 3; if that request fails it returns to
                // 2, so the next pull-up asks for page 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.no_data);
                HouLog.d("交易明细onError", e.toString());
            }

            @Override
            public void onNext(HistoryModel model) {
                dismissLoadingDialog();
                // Any reply, even an empty one, first hides the empty-state layout; the empty
                // branch below shows it again only for page 1.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                // A null model still ends the refresh indicator but leaves the list unchanged.
                if (model != null) {
                    if (model.getList() != null && model.getList().size() > 0) {
                        // Example: a pull-down sets pageNo to 1, so the old rows are cleared
                        // before adding; a pull-up with pageNo 2 appends to what is already shown.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(model.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the list: with pageNo 2 the user
                        // gets a toast and pageNo drops to 1, so the next pull-up requests page 2
                        // again. An empty page 1 shows the empty state and leaves datas as it was.
                        if (pageNo > 1) {
                            HouToast.showLongToast(HistoryActivity.this, getInfo(R.string.no_more_message));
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
        // The token comes from the "user_info" preferences and is an empty string when none is
        // stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        HouLog.d("加入项目申请记录请求参数：" + params.toString());
        // The request runs on the io scheduler and the reply is delivered on the main thread,
        // because the subscriber updates views and the adapter.
        MyApplication.rxNetUtils.getChallengeService().getEnterProjectHistory(params)
                .map(new BaseModelFunc<HistoryModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * Declared as an inner class rather than a static one, so it can set the activity's pageNo
     * before each fetch.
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
