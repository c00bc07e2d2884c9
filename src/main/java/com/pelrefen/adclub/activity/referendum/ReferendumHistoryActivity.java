/*
 * Shows the signed-in user's referendum history as a paged list, loaded with RxJava, with
 * pull-down refresh and pull-up paging. The field pageNo is shared state across requests. A
 * refresh sets it to 1 and a load-more raises it before the request. A failure, or an empty later
 * page, lowers it again so that the next pull-up asks for the same page. Page 1 results replace
 * the list and later pages are appended to it. A second pull layout with an image is shown when
 * there is nothing to list or the request fails, and pulling it down also refreshes.
 */
package com.pelrefen.adclub.activity.referendum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.referendum.HistoryAdapter;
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
 * 我的公投界面
 *
 */
public class ReferendumHistoryActivity extends BaseActivity {

    private LinearLayout backBtn;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;

    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;

    private HistoryAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared or appended in place and
     * never reassigned, and notifyDataSetChanged is enough to redraw.
     */
    private List<ReferendumModel.ReferendumBean> datas = new ArrayList<>();

    //当前页码
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_referendum_history;
    }

    @Override
    public void initView() {
        backBtn = (LinearLayout) findViewById(R.id.referendum_history_back_icon);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.referendum_history_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.referendum_history_refresh_list_view);

        noDataImage = (PullableImageView) findViewById(R.id.referendum_history_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.referendum_history_no_data_layout);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout only allows pull-down, since it has no list to page through.
        noDataLayout.setPullUpEnable(false);//上拉隐藏
        // It shares the listener, so pulling the empty view down resets pageNo to 1 and reloads
        // page 1 into the main list.
        noDataLayout.setOnPullListener(listener);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferendumHistoryActivity.this.finish();
            }
        });

        mAdapter = new HistoryAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);

        //item点击事件
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转公投详情界面
                if("1".equals(datas.get(i).getState())){
                    // Only entries whose state is "1" open the details screen; taps on any other
                    // entry do nothing.
                    Intent intent = new Intent(ReferendumHistoryActivity.this, ReferendumDetailsActivity.class);
                    intent.putExtra("id", datas.get(i).getReferendum_id());
                    intent.putExtra("title", datas.get(i).getTitle());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void loadData() {
        showLoadingDialog();
        // The first load finishes the main layout even though no pull started it.
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取数据
     */

    private void getListData(final PullToRefreshLayout refreshLayout){
        // The layout passed in shadows the field, so the result finishes whichever layout the user
        // pulled.
        Subscriber<ReferendumModel> subscriber = new MySubscriber<ReferendumModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                // Undoing the page step lets the next pull-up retry it: if page 3 fails, pageNo
                // drops to 2, and the next load-more raises it back to 3; page 1 stays 1.
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                if(pageNo > 1){
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
                HouLog.d("我的公投onError", e.toString());
            }

            @Override
            public void onNext(ReferendumModel referendumModel) {
                dismissLoadingDialog();
                // The empty view is hidden on any response and shown again below only if page 1
                // comes back empty.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if(referendumModel != null){
                    if(referendumModel.getList() != null && referendumModel.getList().size() > 0){
                        // A refresh starts from page 1, so the old rows are dropped before the new
                        // ones are added.
                        if(pageNo == 1){
                            datas.clear();
                        }
                        datas.addAll(referendumModel.getList());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // An empty later page means there is nothing more, so the user is told and
                        // the step is undone, just as on failure.
                        if(pageNo > 1){
                            HouToast.showLongToast(ReferendumHistoryActivity.this, getInfo(R.string.no_more_message));
                            pageNo--;
                        }else{
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // A null model is handled exactly like an empty list.
                    if(pageNo > 1){
                        HouToast.showLongToast(ReferendumHistoryActivity.this, getInfo(R.string.no_more_message));
                        pageNo--;
                    }else{
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        // The token is read from the "user_info" preferences and falls back to an empty string
        // when none is stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        HouLog.d("我的公投请求参数：" + params.toString());
        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because the subscriber updates views.
        MyApplication.rxNetUtils.getReferendumService()
                .getReferendumHistory(params)
                .map(new BaseModelFunc<ReferendumModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * One instance serves both pull layouts, and both routes go through getListData with the
     * current pageNo.
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is raised before the request, and the subscriber lowers it again if the
            // page fails or is empty.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

}
