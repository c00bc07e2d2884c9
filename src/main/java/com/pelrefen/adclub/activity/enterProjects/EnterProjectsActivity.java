/*
 * Lists the projects the user can apply for, page by page, and opens IntroduceActivity for the
 * tapped one. loadData fetches the first page through the main refresh layout. RefreshListener,
 * shared by the list layout and the no-data layout, resets or advances pageNo and calls
 * getListData with whichever layout was pulled, so that layout is the one finished. The subscriber
 * appends rows to datas, the list the adapter reads, and steps pageNo back when a later page fails
 * or comes back empty, so pageNo keeps naming the last page that actually loaded.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.enterProject.ProjectAdapter;
import com.pelrefen.adclub.bean.enterProject.ProjectModel;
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
 * 申请项目列表
 */
public class EnterProjectsActivity extends BaseActivity {

    //控件引用
    private TextView backBtn;
    private TextView historyBtn;//使用记录
    private PullToRefreshLayout refreshLayout;//正常下拉刷新布局
    private PullableListView refreshListView;//正常列表
    private PullableImageView noDataImage;//无数据界面
    private PullToRefreshLayout noDataLayout;//无数据下拉刷新布局

    private ProjectAdapter mAdapter;//列表适配器
    /**
     * The adapter is given this same list; a page-1 response with rows replaces its contents, and
     * later pages append.
     */
    private List<ProjectModel.ProjectBean> datas = new ArrayList<>();//数据列表
    /**
     * One-based page number, incremented before a load-more request and rolled back if that
     * request yields nothing.
     */
    private int pageNo = 1;//页数

    private String projectId;//项目id


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_enter_projects;//申请项目列表
    }

    @Override
    public void initView() {

        backBtn = (TextView) findViewById(R.id.back);
        historyBtn = (TextView) findViewById(R.id.use_history);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.kuo_project_refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.kuo_project_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_no_data_layout);

        backBtn.setOnClickListener(this);
        historyBtn.setOnClickListener(this);

        //刷新监听
        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // Both layouts start with pull-up loading turned off here, so this setup offers only
        // pull-down refresh.
        refreshLayout.setPullUpEnable(false);

        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);

        //设置adapter
        mAdapter = new ProjectAdapter(this,datas);
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly; the project id is kept in projectId and
                // forwarded as the "id" extra.
                projectId = datas.get(position).getProject_id();
                Intent intent = new Intent(EnterProjectsActivity.this,IntroduceActivity.class);
                intent.putExtra("id",projectId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.use_history://使用记录
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Back to page 1; the old rows are cleared in onNext, and only when page 1 returns
            // rows.
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Increments first so the request asks for the next page; onError and an empty onNext
            // undo the step.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

    /**
     * 获取项目列表
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // The refreshLayout parameter shadows the field, so the layout finished below is the one
        // passed in, which is the one the user pulled.
        Subscriber<ProjectModel> subscriber = new MySubscriber<ProjectModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the failure image on the no-data layout and finishes the pulled layout
                // with FAIL. pageNo is rolled back only above 1: a failed page 3 leaves it at 2,
                // while a failed page 1 stays at 1.
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
                HouLog.d("阔·项目onError", e.toString());
            }

            @Override
            public void onNext(ProjectModel projectModel) {
                // On success, the no-data layout is hidden and the spinner finished before the
                // content is checked.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (projectModel != null){
                    if (projectModel.getList() != null && projectModel.getList().size() > 0){
                        // Old rows are cleared only on page 1, and only when new rows exist, so a
                        // refresh replaces the list instead of duplicating it.
                        if (pageNo == 1){
                            datas.clear();
                        }
                        datas.addAll(projectModel.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page shows a toast and steps back. For example, if page 4
                        // comes back empty, pageNo returns to 3 and the next load-more asks for 4
                        // again. An empty page 1 shows the no-data image without clearing datas.
                        if (pageNo > 1){
                            HouToast.showLongToast(EnterProjectsActivity.this,getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
        };
        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        // Sends the page as a decimal string alongside the stored token, which defaults to an
        // empty string.
        params.put("page",String.valueOf(pageNo));
        HouLog.d("项目列表请求参数：" + "page=" + pageNo);
        // The list request goes through the challenge service, runs on the io scheduler and
        // delivers on the main thread.
        MyApplication.rxNetUtils
                .getChallengeService()
                .getEnterProjects(params)
                .map(new BaseModelFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
