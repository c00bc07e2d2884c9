/*
 * Shows a paged list of entries from the getgrowseeds endpoint, with pull-down refresh and pull-up
 * load-more, and an empty-state layout that can itself be pulled to retry. Each request goes
 * through getInitList, which sends the token, a total item count and type "1". The response
 * reaches mMoneyPackageListener, then getMoneyPackageInfo, and on success updatePage replaces
 * mDeallist with the returned items. The flags getMore and emptyRefresh are set by the two pull
 * listeners before a request and cleared on every outcome. fail/success and
 * setEmptyLayoutFail/setEmptyLayoutSuccess end the spinner of whichever layout is currently shown.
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
import com.pelrefen.adclub.adapter.homepage.OpenMineDetailListAdapter;
import com.pelrefen.adclub.bean.homepage.OpenMineListResultBean;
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

public class OpenMineDetailListActivity extends BaseActivity {
    private PullToRefreshLayout pull;
    private PullToRefreshLayout mEmptyLayout;
    /**
     * Null is treated the same as false everywhere it is read; it is set true only by
     * RefreshListener.onLoadMore.
     */
    private Boolean getMore; // 是否获取更多
    /**
     * Set true only by EmptyRefreshListener.onRefresh; read by showEmptyMsg and cleared by
     * resetEmptyRefresh.
     */
    private Boolean emptyRefresh; // 是否空试图刷新
    /**
     * Last visible row, kept up to date by the scroll listener so the list can be scrolled back
     * there after the adapter is replaced on load-more.
     */
    private int currentPosition;
    @BindView(R.id.lv)
    ListView mLv;
    private TextView backBtn;
    /**
     * Total number of items requested, not a page size; the server is asked for the whole list up
     * to this count.
     */
    private int size = 20;
    private List<OpenMineListResultBean.OpenMineBean> mDeallist = new ArrayList<>();

    /**
     * List size after the previous successful load, used to detect that a load-more returned
     * nothing new.
     */
    private int itemCount;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_mine_detail_list;
    }

    @Override
    public void initView() {
        // Overwrites the value bound through @BindView with the same view.
        mLv = (ListView) findViewById(R.id.lv);
        pull = (PullToRefreshLayout) findViewById(R.id.pull);
        RefreshListener listener = new RefreshListener();
        pull.setOnPullListener(listener);
        pull.setPullUpEnable(true);

        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyLayout = (PullToRefreshLayout) findViewById(R.id.empty_layout);
        EmptyRefreshListener listener2 = new EmptyRefreshListener();
        mEmptyLayout.setOnPullListener(listener2);
        // The empty layout only supports pull-down; there is nothing to append while it is
        // showing.
        mEmptyLayout.setPullUpEnable(false);
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Records the last visible position rather than the first, so the restored
                // selection lands near where the user pulled up.
                currentPosition = view.getLastVisiblePosition();
            }
        };
        mLv.setOnScrollListener(onScrollListener);
    }

    @Override
    public void loadData() {
        getInitList();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds and sends the list request; the outcome is delivered to mMoneyPackageListener.
     */
    private void getInitList() {
        // 判断网络状态
        if (!NetUtil.isConnected(mContext)) {
            showMsg(getInfo(R.string.NET_ERROR));
            // fail() runs before showEmptyLayout(true) because it acts only while the list layout
            // is shown; setEmptyLayoutFail() runs after it for the same reason, once the empty
            // layout is visible.
            fail();
            if (CollectionUtils.isEmpty(mDeallist)) {
                showEmptyLayout(true);
            }
            getMore = false;
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
            return;
        }
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(),"user_info", "token", ""));
        // 添加分页
        if (getMore != null && getMore) {
            size = mDeallist.size() + 20;
        } else {
            size = mDeallist.size() == 0 ? size : mDeallist.size();
        }
        RequestParams paramsPage = new RequestParams("number", size + "");
        RequestParams paramsType = new RequestParams("type", "1");

        list.add(paramsPage);
        list.add(paramsToken);
        list.add(paramsType);

        String key = "api.php/Home/index/getgrowseeds";
        showLoadingDialog();
        MyApplication ac = (MyApplication) getApplication();
        // The request runs asynchronously; the loading dialog is dismissed in testSuccess or
        // onFail.
        new RequestNet(ac, this, list, key, mMoneyPackageListener, 1);
    }

    private RequestListener mMoneyPackageListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        // Parses the raw JSON string into a Result; a parse exception goes through the same
        // cleanup as a network failure.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<OpenMineListResultBean> result = GsonUtil.processJson(jsonObject, OpenMineListResultBean.class);
                getMoneyPackageInfo(result);
            } catch (Exception e) {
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
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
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
     * Ends the list layout's spinner with a failure state; does nothing when that layout is
     * hidden.
     */
    public void fail() {
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    public void success() {
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    /**
     * 上拉加载，下拉刷新
     */
    public class RefreshListener implements PullToRefreshLayout.OnPullListener {

        /**
         * Pull-down keeps getMore as left by the last request, which every outcome resets to
         * false, so the current item count is refetched.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getInitList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Must be set before getInitList so the request size grows by 20.
            getMore = true;
            getInitList();
        }
    }

    // 空视图刷新监听
    public class EmptyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Marks the refresh as coming from the empty layout, so an empty reply can show the
            // "no more" message.
            emptyRefresh = true;
            getInitList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    /**
     * 处理列表请求结果
     */
    private void getMoneyPackageInfo(Result<OpenMineListResultBean> result) {
        // A null result is handled like a failed request: flags cleared, spinners ended, and the
        // empty view shown if nothing was loaded before.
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
        }
        // Only a result accepted by ResultUtil.isSuccess replaces the list; any other status keeps
        // the existing items.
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

    /**
     * Replaces the whole list with the server's items; the server returns everything up to the
     * requested count, so nothing is appended.
     */
    private void updatePage(Result<OpenMineListResultBean> result) {
        List<OpenMineListResultBean.OpenMineBean> deallist = result.getResult()
                .getGrowseedslist();
        // The old adapter still wraps mDeallist, so it is notified right after clearing to keep it
        // consistent with the now-empty list.
        mDeallist.clear();
        if (mLv != null && mLv.getAdapter() != null) {
            ((OpenMineDetailListAdapter) mLv.getAdapter()).notifyDataSetChanged();
        }
        if (!CollectionUtils.isEmpty(deallist)) {
            success();
            resetEmptyRefresh(false);
            setEmptyLayoutSuccess();
            mDeallist.addAll(deallist);
            if (mLv != null && mLv.getAdapter() != null) {
                ((OpenMineDetailListAdapter) mLv.getAdapter()).notifyDataSetChanged();
            }
        }

        // A new adapter is set on every non-empty load, which resets the scroll position;
        // setSelection restores it after a load-more.
        if (!CollectionUtils.isEmpty(mDeallist)) {
            showEmptyLayout(false);
            mLv.setAdapter(new OpenMineDetailListAdapter(this, mDeallist));
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
                // Example: 40 items shown, 60 requested, 40 returned, so itemCount equals the size
                // and the "no more" message is shown.
                if (itemCount == mDeallist.size()) {
                    showMsg(getString(R.string.no_more_message));
                }
            }
            itemCount = mDeallist.size();
        } else {
            // 空试图，用来处理返回为空
            showEmptyLayout(true);
            fail();
            if (getMore != null && getMore) {
                getMore = false;
            }
            // Passing true shows the "no more" message, but only when this request came from the
            // empty layout's refresh.
            resetEmptyRefresh(true);
            setEmptyLayoutSuccess();
        }
    }

    /**
     * 显示空视图
     */
    public void showEmptyLayout(boolean isShow) {
        // Exactly one of the two pull layouts is visible at a time; this decides which one the
        // spinner-finishing methods act on.
        if (isShow) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            pull.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            pull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空视图刷新时显示“没有更多消息”的提示
     */
    public void showEmptyMsg() {
        if (emptyRefresh != null && emptyRefresh) {
            showMsg(getString(R.string.no_more_message));
        }
    }

    /**
     * 重新设置空视图刷新
     */
    public void resetEmptyRefresh(boolean isFull) {
        // Always clears emptyRefresh, so the next request starts without it.
        if (isFull) {
            // 显示滑动底部空数据提示
            showEmptyMsg();
        }
        if (emptyRefresh != null && emptyRefresh) {
            emptyRefresh = false;

        }
    }

    // 设置下拉刷新成功状态
    public void setEmptyLayoutSuccess() {
        // isShown is false while the empty layout is gone, so this has no effect when the list is
        // displayed.
        if ((mEmptyLayout != null) && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    // 设置下拉刷新失败状态
    public void setEmptyLayoutFail() {
        if ((mEmptyLayout != null) && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
}
