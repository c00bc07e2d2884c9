/*
 * Shows a paged list of seed records and opens a detail screen for a tapped row. Each load goes
 * through getListData, which posts the stored token and the current pageNo to getSeedRecordList.
 * It then replaces or appends rows in datas and tells the pulled layout whether the load
 * succeeded. RefreshListener drives pageNo: a pull down resets it to 1 and a pull up moves it
 * forward, while the response handlers step it back when a later page is empty or fails.
 */
package com.pelrefen.adclub.activity.challenge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.SeedRecordAdapter;
import com.pelrefen.adclub.bean.challenge.SeedRecordModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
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

public class ChallengeGetDetails extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;
    private TextView backBtn;

    /**
     * Backing list handed to SeedRecordAdapter in initView; rows are changed in place and followed
     * by notifyDataSetChanged so the list view redraws.
     */
    private List<SeedRecordModel.SeedRecordBean> datas = new ArrayList<>();
    private SeedRecordAdapter mAdapter;

    /**
     * One-based page index sent as "page"; it is advanced before the request and stepped back when
     * a later page comes back empty or fails, so it always names the last page that held rows.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_challenge_get_details;
    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.seed_record_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.seed_record_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.seed_record_no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.seed_record_no_data_image);
        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A single listener serves both layouts; each callback receives the layout that was
        // pulled, so getListData finishes the refresh animation on that layout rather than the
        // other one.
        RefreshListener refreshListener = new RefreshListener();

        refreshLayout.setOnPullListener(refreshListener);
        // The empty-state layout allows only pull-down, so from the no-data or failure screen the
        // user can restart at page 1 but cannot request a further page.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        mAdapter = new SeedRecordAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChallengeGetDetails.this, SeedRecordDetailsActivity.class);
                // Sends the tapped row's challenge id under "id", the extra
                // SeedRecordDetailsActivity reads to fetch that challenge.
                intent.putExtra("id", datas.get(position).getChallangeid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The parameter shadows the field of the same name, so both response handlers report to
     * whichever layout started this load.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        showLoadingDialog();
        Subscriber<SeedRecordModel> subscriber = new MySubscriber<SeedRecordModel>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the advance made by onLoadMore: a failed request for page 3 leaves pageNo
                // at 2, so the next pull up asks for page 3 again; page 1 is never stepped below
                // 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(SeedRecordModel seedRecordModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                // Success is reported to the layout as soon as a response arrives, before checking
                // whether it held any rows.
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (seedRecordModel != null) {
                    if (seedRecordModel.getSeedpiecesrecord() != null && seedRecordModel.getSeedpiecesrecord().size() > 0) {
                        // Page 1 replaces the current rows, which keeps a pull-down refresh from
                        // duplicating them; later pages are appended.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(seedRecordModel.getSeedpiecesrecord());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end was passed: with pageNo at 4 and
                        // nothing returned, a toast is shown and pageNo goes back to 3. An empty
                        // page 1 shows the no-data image instead.
                        if (pageNo > 1) {
                            HouToast.showLongToast(ChallengeGetDetails.this, getInfo(R.string.no_more_message));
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
        // The request carries the token saved under "token" in the "user_info" preferences and
        // pageNo as a decimal string.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));

        // The call runs on the io scheduler and its results are delivered on the main thread, so
        // the handlers may update views directly; BaseModelFunc transforms each response before
        // the subscriber sees it.
        myApp.rxNetUtils.getChallengeService().getSeedRecordList(params)
                .map(new BaseModelFunc<SeedRecordModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//Android专用
                .subscribe(subscriber);
    }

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
