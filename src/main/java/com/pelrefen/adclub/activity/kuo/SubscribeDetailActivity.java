/*
 * Shows one crowdfunding project's subscription page: a header with avatar, nickname and
 * subscribed sum, plus a paged list of subscription entries. The project id comes from the
 * "subscribeId" intent extra. loadData fetches page 1. Pull-down resets pageNo to 1 and pull-up
 * advances it, and both then call getListData. getListData sends token, page and crowdfunding_id
 * on the io scheduler and handles the reply on the main thread. pageNo is shared state that the
 * callbacks roll back when a later page fails or comes back empty.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.SubscribeListAdapter;
import com.pelrefen.adclub.bean.kuo.SubscribeDetailResultBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.DebugUtils;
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
 * 阔：我参与的认购详情
 */

public class SubscribeDetailActivity extends BaseActivity {

    private ImageView back;

    private ImageView image;
    private TextView name, mySubscribeNum, detail;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;
    private SubscribeListAdapter mAdapter;
    private List<SubscribeDetailResultBean.SubscribeBean> datas = new ArrayList<>();
    /**
     * Next page to request; when it is 1 the response replaces the list instead of being appended
     * to it.
     */
    private int pageNo = 1;

    /**
     * Crowdfunding id used for the request and for the detail screen; stays an empty string when
     * the launching intent has no subscribeId extra.
     */
    private String subscribeId = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_subscribe_detail;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        image = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        mySubscribeNum = (TextView) findViewById(R.id.my_subscribe_number);
        detail = (TextView) findViewById(R.id.detail);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.kuo_project_refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.kuo_project_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.kuo_project_no_data_layout);

        back.setOnClickListener(this);
        detail.setOnClickListener(this);

        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // The no-data view only allows pull-down, so it can never call onLoadMore. It shares one
        // listener, and so one pageNo, with the list layout.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        mAdapter = new SubscribeListAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Only reads the id if the extra exists, so a missing key keeps the empty default instead
        // of null.
        if (getIntent() != null) {
            if (getIntent().hasExtra("subscribeId")) {
                subscribeId = getIntent().getStringExtra("subscribeId");
            }
        }
    }


    @Override
    public void loadData() {
        // The first load is reported through the list's refresh layout, and it uses whatever
        // pageNo holds, 1 on a fresh activity.
        getListData(refreshLayout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.detail:
                //查看我的认购详情
                Intent intent = new Intent();
                intent.setClass(SubscribeDetailActivity.this, MySubscribeDetailActivity.class);
                // The id is passed on under the key "id", not "subscribeId".
                intent.putExtra("id", subscribeId);
                startActivity(intent);
                break;
        }
    }

    /*
   获取认购详情数据
    */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // The callbacks close with refreshFinish on whichever layout started the request, which
        // may be the no-data layout.
        Subscriber<SubscribeDetailResultBean> subscriber = new MySubscriber<SubscribeDetailResultBean>(this) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The superclass handler runs before the empty view is shown and pageNo is
                // adjusted.
                super.onError(e);
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Undoes the increment made by onLoadMore so the failed page is asked for again;
                // page 1 is never decremented. Example: loading page 3 fails, pageNo goes back to
                // 2, and the next pull-up requests 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(SubscribeDetailResultBean subscribeDetailResultBean) {
                // Any reply hides the empty view first. It is shown again below only when page 1
                // has no rows.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A null bean leaves the header and list untouched, though the refresh is still
                // marked as succeeded.
                if (subscribeDetailResultBean != null) {
                    //设置头部
                    //图片
                    if (subscribeDetailResultBean.getHeadimg() != null) {
                        Glide.with(SubscribeDetailActivity.this)
                                .load(subscribeDetailResultBean.getHeadimg())
                                .transform(new GlideRoundTransform(SubscribeDetailActivity.this, 50))
                                .placeholder(R.drawable.moren)
                                .into(image);
                    }
                    //名字
                    name.setText(DebugUtils.convert(subscribeDetailResultBean.getNickname(), ""));
                    //我认购的金额
                    mySubscribeNum.setText(DebugUtils.convert(subscribeDetailResultBean.getSubscriptionsum(), "0.000"));
                    //列表
                    if (subscribeDetailResultBean.getList() != null && subscribeDetailResultBean.getList().size() > 0) {
                        // On page 1 the old rows are dropped so a refresh does not duplicate them;
                        // later pages are appended.
                        if (pageNo == 1) {
                            datas.clear();
                        }

                        datas.addAll(subscribeDetailResultBean.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the data. The toast is shown and
                        // pageNo steps back, so with pageNo 4 empty it becomes 3, and the next
                        // pull-up asks for 4 again.
                        if (pageNo > 1) {
                            HouToast.showLongToast(SubscribeDetailActivity.this, getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            // Page 1 with no rows shows the no-data image and leaves the old datas
                            // in place behind it.
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        };


        Map<String, String> params = new HashMap<>();
        // Token is read from the "user_info" preferences, with an empty string when it is absent.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        params.put("crowdfunding_id", subscribeId);

        // 日志中不输出token
        HouLog.d("阔·项目请求参数：" + "{page=" + pageNo + ", crowdfunding_id=" + subscribeId + "}");

        // The call runs on the io scheduler and delivers to the main thread so the callbacks can
        // touch views. BaseModelFunc maps the service reply into the bean that onNext receives.
        MyApplication.rxNetUtils
                .getChallengeService()
                .getSubscribeDetail(params)
                .map(new BaseModelFunc<SubscribeDetailResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Both listeners change pageNo before requesting. Refresh resets it to 1, load-more advances
     * it and relies on the subscriber to step it back on failure or an empty page.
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
