/*
 * Loads the referendum list one page at a time and keeps it in datas, which the ReferendumAdapter
 * shows in the pullable list. loadData, a pull-down and a pull-up all go through getListData,
 * which reads the shared pageNo field. A pull-down or pull-up sets pageNo before the call. The
 * subscriber then either replaces or extends datas, or puts the page number back, depending on
 * what came back. The back, launch and history buttons are handled in onClick, and a row tap opens
 * that referendum's details.
 */
package com.pelrefen.adclub.activity.referendum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.referendum.ReferendumAdapter;
import com.pelrefen.adclub.bean.referendum.ReferendumModel;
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
 * 公投: the list of referendums, paged; launch a referendum, my referendums, and a referendum's
 * details from its row.
 */
public class ReferendumActivity extends BaseActivity {

    private LinearLayout backBtn;
    private TextView launchBtn;
    private TextView historyBtn;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;

    private ReferendumAdapter mAdapter;
    /**
     * The adapter is given this same list, so rows are changed in place here and only become
     * visible after notifyDataSetChanged.
     */
    private List<ReferendumModel.ReferendumBean> datas = new ArrayList<>();

    //当前页码
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_referendum;
    }

    @Override
    public void initView() {
        backBtn = (LinearLayout) findViewById(R.id.referendum_back_icon);
        launchBtn = (TextView) findViewById(R.id.referendum_launch_btn);
        historyBtn = (TextView) findViewById(R.id.referendum_history_btn);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.referendum_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.referendum_refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.referendum_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.referendum_no_data_layout);

        backBtn.setOnClickListener(this);
        launchBtn.setOnClickListener(this);
        historyBtn.setOnClickListener(this);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout can only be pulled down. Because it shares the listener, a pull
        // on it reloads page 1 and finishes that layout's own refresh animation.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);

        mAdapter = new ReferendumAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReferendumActivity.this, ReferendumDetailsActivity.class);
                // The row position indexes datas directly, so the list and the adapter must stay
                // the same size and order.
                intent.putExtra("id", datas.get(i).getReferendum_id());
                intent.putExtra("title", datas.get(i).getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first load shows the loading dialog. Pull refreshes rely on the layout's own
        // indicator, and dismissLoadingDialog is still called for them.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.referendum_back_icon:
                finish();
                break;
            case R.id.referendum_launch_btn:
                startActivity(new Intent(this, LaunchActivity.class));
                break;
            case R.id.referendum_history_btn:
                startActivity(new Intent(this, ReferendumHistoryActivity.class));
                break;
        }
    }

    /**
     * 获取公投列表
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // The layout passed in is the one whose refresh or load-more animation gets finished, so
        // it may be either the list layout or the empty-state layout.
        Subscriber<ReferendumModel> subscriber = new MySubscriber<ReferendumModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // A failed page is undone so that the next pull-up asks for it again. For example,
                // if loading page 3 fails, pageNo goes back to 2 and the next pull-up requests 3.
                // Page 1 never drops to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(ReferendumModel referendumModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Three outcomes: a non-empty page is added to the list; an empty later page means
                // there are no more rows; an empty first page means there is nothing to show at
                // all.
                if (referendumModel != null && referendumModel.getList() != null
                        && referendumModel.getList().size() > 0) {
                    // A first page replaces the old rows, so a pull-down refresh does not append
                    // duplicates. Later pages append.
                    if (pageNo == 1) {
                        datas.clear();
                    }
                    datas.addAll(referendumModel.getList());
                    mAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    // The empty page is given back, so pageNo stays at the last page that had
                    // rows.
                    HouToast.showLongToast(ReferendumActivity.this, getInfo(R.string.no_more_message));
                    pageNo--;
                } else {
                    // The empty-state layout is shown with the no-data image. The stale list is
                    // not cleared, but it is covered.
                    noDataImage.setImageResource(R.drawable.no_data);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The server is sent a 1-based page number, together with the token stored under
        // "user_info" when the user signed up.
        params.put("page", String.valueOf(pageNo));
        HouLog.d("公投列表页码：" + pageNo);
        MyApplication.rxNetUtils.getReferendumService()
                .getReferendumList(params)
                .map(new BaseModelFunc<ReferendumModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always starts over from the first page.
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is advanced before the request, and the subscriber moves it back if that
            // page fails or comes back empty.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
