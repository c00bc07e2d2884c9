/*
 * Lists the user's live applications page by page in a pullable list backed by datas. A pull-down
 * resets pageNo to 1, and a pull-up advances it. Every request goes through getDataFromServer,
 * whose subscriber replaces rows for page 1, appends rows for later pages, and moves pageNo back
 * after a failure or an empty later page. The no-data text is shown whenever datas ends up empty.
 */
package com.pelrefen.adclub.activity.train;

import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.training.LiveRecordAdapter;
import com.pelrefen.adclub.bean.training.LiveApplyRecordModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请记录: all my live applications, page by page (pull down to refresh, pull up for the next page).
 */
public class LiveRecordActivity extends BaseActivity {

    private TextView backBtn;
    private TextView noDataTv;
    private PullToRefreshLayout listLayout;
    private PullableListView mListView;
    private LiveRecordAdapter mAdapter;
    private List<LiveApplyRecordModel.LiveApplyRecordBean> datas = new ArrayList<>();
    /**
     * The page is 1-based. It is sent as "page" and changed only by the pull listener and the
     * subscriber.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live_record;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.live_record_back_btn);
        noDataTv = (TextView) findViewById(R.id.live_record_no_data);
        listLayout = (PullToRefreshLayout) findViewById(R.id.live_record_list_layout);
        mListView = (PullableListView) findViewById(R.id.live_record_list_view);
        backBtn.setOnClickListener(this);

        mAdapter = new LiveRecordAdapter(datas, this);
        mListView.setAdapter(mAdapter);
        listLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refreshing starts from the first page, whose reply replaces all rows.
                pageNo = 1;
                getDataFromServer();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request. A failure or an empty reply moves it
                // back.
                pageNo++;
                getDataFromServer();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load shows no loading dialog, only the list's own state.
        getDataFromServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_record_back_btn:
                finish();
                break;
        }
    }

    /**
     * 获取申请记录
     */
    private void getDataFromServer() {
        Subscriber<LiveApplyRecordModel> subscriber = new MySubscriber<LiveApplyRecordModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the rows already loaded stay on screen, and only the pull animation
                // ends as failed.
                listLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // This moves back past the page that failed, so the next pull-up asks for it
                // again. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNext(LiveApplyRecordModel model) {
                listLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A reply for page 1 always clears the rows, even when it is empty, so an empty
                // first page leaves the list blank.
                if (pageNo == 1) {
                    datas.clear();
                }
                if (model != null && model.getList() != null && model.getList().size() > 0) {
                    datas.addAll(model.getList());
                } else if (pageNo > 1) {
                    // Nothing on this page: stay on the last page that had rows.
                    HouToast.showLongToast(mContext, getInfo(R.string.no_more_message));
                    pageNo--;
                }
                // The no-data text depends on the rows that remain. It stays hidden after an empty
                // later page, because the earlier rows are kept.
                noDataTv.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        };

        Map<String, String> params = new HashMap<>();
        // type is always sent as "1" from this screen.
        params.put("type", "1");
        params.put("page", String.valueOf(pageNo));
        // Logged before the token is added, so the token does not appear in the log.
        HouLog.d("申请记录参数：" + params.toString());
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

        MyApplication.rxNetUtils.getTrainService()
                .getApplyRecordList(params)
                .map(new BaseModelFunc<LiveApplyRecordModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
