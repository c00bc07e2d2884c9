/*
 * Shows the current user's money-bag deal records in a pull-to-refresh list, with a second
 * pull-to-refresh empty view that takes its place when there is nothing to show. Every request
 * goes through getInitList, which asks the server for the first N records through a "number"
 * parameter: load-more raises N by 20, and a plain refresh re-requests the current count. The
 * reply goes from mMoneyPackageListener to getMoneyPackageInfo and then to updatePage, which
 * replaces the whole list and builds a new adapter. The getMore and emptyRefresh flags are set by
 * the pull listeners before a request and cleared on each outcome path; they decide scroll
 * restoring and which messages appear.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.homepage.YunMineListAdapter;
import com.pelrefen.adclub.bean.finance.MoneyPackageResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoneyBagDetails extends BaseActivity {


    @BindView(R.id.lv)
    ListView mLv;
    private TextView backBtn;
    private PullToRefreshLayout pull;
    private PullToRefreshLayout mEmptyLayout;
    /**
     * Null until the first load-more, and true while a load-more request is pending, so every read
     * is null-guarded.
     */
    private Boolean getMore;
    /**
     * Null until the empty view is first pulled, true while that pull's request is pending, and
     * false afterwards; showEmptyMsg reads this three-way state.
     */
    private Boolean emptyRefresh;
    private List<MoneyPackageResultBean.DeallistBean> mDeallist = new ArrayList<>();

    /**
     * Last visible row index, refreshed on every scroll and used to scroll back after the adapter
     * is replaced.
     */
    private int currentPosition;
    /**
     * Record count sent as "number"; it keeps its last value between requests and starts at 20.
     */
    private int size = 20;
    /**
     * List size after the previous successful update; a load-more that ends at the same size means
     * the server had nothing more.
     */
    private int itemCount;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_money_bag_details;
    }

    @Override
    public void initView() {
        mLv = (ListView) findViewById(R.id.lv);
        pull = (PullToRefreshLayout) findViewById(R.id.pull);
        RefreshListener refreshListener = new RefreshListener();
        pull.setOnPullListener(refreshListener);
        pull.setPullUpEnable(true);
        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEmptyLayout = (PullToRefreshLayout) findViewById(R.id.empty_layout);
        EmptyRefreshListener emptyRefreshListener = new EmptyRefreshListener();
        mEmptyLayout.setOnPullListener(emptyRefreshListener);
        // The empty view only supports pull-down refresh; load-more exists only on the list
        // layout.
        mEmptyLayout.setPullUpEnable(false);

        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // setAdapter in updatePage resets the scroll position, so this saved index is what
                // puts the user back where they were.
                currentPosition = absListView.getLastVisiblePosition();//获取当前的下标
            }
        });

    }

    @Override
    public void loadData() {
        getInitList();
    }

    @Override
    public void onClick(View view) {

    }

    private void getInitList() {
        // When offline, the empty view is shown even if records are already loaded, and any
        // pending load-more is dropped.
        if (!NetUtil.isConnected(mContext)) {
            showMsg(getInfo(R.string.NET_ERROR));
            getMore = false;
            fail();
            showEmptyLayout(true);
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
            return;
        }

        List<RequestParams> params = new ArrayList<>();
        RequestParams token = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // Example: with 40 records loaded, load-more asks for 60 and a refresh asks for 40, so
        // visible rows are fetched again; with none loaded the previous size is reused, 20 at
        // first.
        if (getMore != null && getMore) {//点击了加载更多
            size = mDeallist.size() + 20;
        } else {
            size = mDeallist.size() == 0 ? size : mDeallist.size();
        }
        RequestParams number = new RequestParams("number", size + "");
        params.add(number);
        params.add(token);
        showLoadingDialog();
        // The reply arrives as a raw string in mMoneyPackageListener.testSuccess, or in onFail.
        new RequestNet((MyApplication) getApplication(), this, params, "api.php/Home/Index/rewardbagDetail_log", mMoneyPackageListener, 1);


    }

    private RequestListener mMoneyPackageListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject object) {
        }

        @Override
        public void testSuccess(String response) {
            dismissLoadingDialog();
            try {

                Result<MoneyPackageResultBean> result = GsonUtil.processJson(response, MoneyPackageResultBean.class);
                getMoneyPackageInfo(result);
            } catch (Exception e) {
                // A parse or update exception is handled like a failed request: the empty view
                // appears only when nothing is loaded, and a pending load-more returns to the
                // saved position.
                if (CollectionUtils.isEmpty(mDeallist)) {
                    showEmptyLayout(true);
                }
                if (getMore != null && getMore) {
                    getMore = false;
                    if (mLv != null) {
                        mLv.setSelection(currentPosition);
                    }

                }
                fail();
                resetEmptyRefresh(false);
                setEmptyLayoutFail();
            }
        }

        @Override
        public void onFail(String error_msf) {
            dismissLoadingDialog();

            // Clearing getMore here makes the next pull a plain refresh again.
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
            }
            if (CollectionUtils.isEmpty(mDeallist)) {
                showEmptyLayout(true);
            }
            fail();
            resetEmptyRefresh(false);
            setEmptyLayoutFail();

        }
    };


    /**
     * 下拉刷新失败/无更多数据
     */
    public void fail() {
        // isShown keeps this from finishing a hidden list layout; while the empty view is visible,
        // setEmptyLayoutFail stops its spinner instead.
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * 下拉刷新成功
     */
    public void success() {
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void getMoneyPackageInfo(Result<MoneyPackageResultBean> result) {

        // A null parse result counts as a failure, and loaded records stay on screen.
        if (result == null) {
            fail();
            if (CollectionUtils.isEmpty(mDeallist)) {
                showEmptyLayout(true);
            }
            if (getMore != null && getMore) {
                getMore = false;
            }
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
            return;

        } else {
            // An unsuccessful server status follows the same failure handling as a null result.
            if (ResultUtil.isSuccess(result)) {
                updatePage(result);
            } else {
                if (CollectionUtils.isEmpty(mDeallist)) {
                    showEmptyLayout(true);
                }
                if (getMore != null && getMore) {
                    getMore = false;
                }
                fail();
                resetEmptyRefresh(false);
                setEmptyLayoutFail();
            }
        }

    }

    private void updatePage(Result<MoneyPackageResultBean> result) {
        result.getResult().getRewardbagcount();
        List<MoneyPackageResultBean.DeallistBean> deallist = result.getResult().getDeallist();
        // The server returns the whole first N records, so the list is replaced rather than
        // appended to.
        mDeallist.clear();
        if (mLv != null && mLv.getAdapter() != null) {//每次添加请求的数据之前，将原来adapter的数据移除，防止重复添加
            ((YunMineListAdapter) mLv.getAdapter()).notifyDataSetChanged();
        }
        if (!CollectionUtils.isEmpty(deallist)) {
            success();
            resetEmptyRefresh(false);
            setEmptyLayoutSuccess();
            mDeallist.addAll(deallist);
            if (mLv != null && mLv.getAdapter() != null) {
                ((YunMineListAdapter) mLv.getAdapter()).notifyDataSetChanged();
            }
        }

        // A new adapter is built on each update, which is why the selection is restored from
        // currentPosition.
        if (!CollectionUtils.isEmpty(mDeallist)) {
            showEmptyLayout(false);
            mLv.setAdapter(new YunMineListAdapter(this, mDeallist));
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
                // Example: 40 were loaded, 60 were requested and 40 came back, so itemCount 40
                // equals the new size and the no-more message shows.
                if (itemCount == mDeallist.size()) {//请求到的数据与之前的数据相同，代表没有更多数据了
                    showMsg(getString(R.string.no_more_message));
                }
            }
            itemCount = mDeallist.size();
        } else {
            // An empty successful reply shows the empty view; resetEmptyRefresh(true) may show the
            // no-more message before the flag is cleared.
            showEmptyLayout(true);
            fail();
            if (getMore != null && getMore) {
                getMore = false;
            }
            resetEmptyRefresh(true);
            setEmptyLayoutSuccess();
        }
    }

    /**
     * 设置空data页面是否显示
     */
    public void showEmptyLayout(boolean value) {
        // The two layouts are mutually exclusive: exactly one is visible after each call.
        if (value) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            pull.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            pull.setVisibility(View.VISIBLE);
        }
    }

    public class EmptyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The flag is set before the request so that showEmptyMsg suppresses the no-more
            // message for this pull.
            emptyRefresh = true;
            getInitList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * 重置emptyRefresh的值
     *
     * @param show 是否需要弹出提示语
     */
    public void resetEmptyRefresh(boolean show) {
        // The message check runs before the flag is cleared, so it still sees whether this request
        // came from the empty view.
        if (show) {
            showEmptyMsg();
        }
        if (emptyRefresh != null && emptyRefresh) {
            emptyRefresh = false;
        }
    }


    /**
     * 下拉刷新下，当无数据时的提示语
     */
    public void showEmptyMsg() {
        // The message shows only once the empty view has been pulled at least once and the current
        // request did not come from it; null or true suppresses it.
        if (emptyRefresh != null && !emptyRefresh) {
            showMsg(getString(R.string.no_more_message));
        }
    }

    /**
     * 设置EmptyLayout刷新成功
     */
    public void setEmptyLayoutSuccess() {
        // isShown keeps a hidden empty view from being finished; its spinner is only stopped while
        // it is visible.
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 设置EmptyLayout刷新失败
     */
    public void setEmptyLayoutFail() {
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }


    public class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getInitList();

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Set before the request so that getInitList asks for 20 more records than are loaded.
            getMore = true;
            getInitList();
        }
    }
}
