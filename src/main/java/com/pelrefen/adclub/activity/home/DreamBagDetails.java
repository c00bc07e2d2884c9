/*
 * Shows a pull-to-refresh list of entries loaded from the dreambagDetail_log endpoint, with a
 * separate pull layout shown when nothing was loaded. loadData and both pull listeners call
 * getListInfo, which posts the token and a total item count. mmDramPackageListener parses the
 * reply and hands it to getDreamPackageInfo and then updatePage, which replace the whole list and
 * set a new adapter. getMore, emptyRefresh, currentPosition and itemCount carry state from a pull
 * to the response that ends it, and each path finishes the pull animations through fail/success
 * and the empty-layout methods.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.homepage.MyMineListAdapter;
import com.pelrefen.adclub.bean.finance.DreamPackageResultBean;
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
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DreamBagDetails extends BaseActivity {


    /**
     * List pull layout; showEmptyLayout here never changes its visibility.
     */
    private PullToRefreshLayout pull;
    private int currentPosition;
    /**
     * Null until the first load-more, then true only until its response is handled, so each read
     * checks for null.
     */
    private Boolean getMore;
    /**
     * Count after the previous successful load; an unchanged count after a load-more means no more
     * items.
     */
    private int itemCount;
    private TextView backBtn;
    @BindView(R.id.lv)
    PullableListView mLv;

    private List<DreamPackageResultBean.DeallistBean> mListData = new ArrayList<>();
    /**
     * Total items requested per call; load-more raises it in steps of 20.
     */
    private int size = 20;//长度
    private PullToRefreshLayout mEmptyLayout;
    /**
     * Set true by a pull on the empty layout and cleared by resetEmptyRefresh; null before any
     * such pull.
     */
    private Boolean emptyRefresh;
    /**
     * The ll_wanted_layout view; showEmptyLayout sets it visible in both of its branches.
     */
    private View mLlLayout;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dream_bag_details;
    }

    @Override
    public void initView() {
        mLlLayout = findViewById(R.id.ll_wanted_layout);
        mEmptyLayout = (PullToRefreshLayout) findViewById(R.id.empty_layout);
        backBtn = (TextView) findViewById(R.id.back);backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EmptyRefreshListener emptyRefreshListener = new EmptyRefreshListener();
        mEmptyLayout.setOnPullListener(emptyRefreshListener);
        mEmptyLayout.setPullUpEnable(false);
        // Same R.id.lv view that the generated binding assigns to mLv.
        mLv = (PullableListView) findViewById(R.id.lv);
        pull = (PullToRefreshLayout) findViewById(R.id.pull);
        RefreshListener refreshListener = new RefreshListener();
        pull.setOnPullListener(refreshListener);
        // Only the list layout offers pull-up load-more.
        pull.setPullUpEnable(true);
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentPosition = view.getLastVisiblePosition();
            }
        });
    }

    @Override
    public void loadData() {
        // 获取list 信息
        getListInfo();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取梦包列表列表信息
     */
    private void getListInfo() {
        // An exception while building or sending the request shows the empty layout and ends its
        // pull as failed; the list's pull is not finished on that path.
        try {
            // Offline: drop any pending load-more, end the pull animations as failed and show the
            // empty layout.
            if (!NetUtil.isConnected(mContext)) {
                showMsg(getInfo(R.string.NET_ERROR));
                getMore = false;
                fail();
                showEmptyLayout(true);
                resetEmptyRefresh(false);
                setEmptyLayoutFail();

            } else {
                ArrayList<RequestParams>
                        list = new ArrayList<>();
                RequestParams
                        paramsToken = new RequestParams("token", SPUtils.getStringValue
                        (mContext, "user_info", "token", ""));
                // Worked sizes: 20 shown, load-more asks for 40; a plain refresh asks again for
                // 20; with nothing shown the previous size is kept, 20 at first.
                if (getMore != null && getMore) {
                    size = mListData.size() + 20;
                } else {
                    size = mListData.size() == 0 ? size : mListData.size();
                }
                RequestParams
                        paramsPage = new RequestParams("number", "" + size);
                list.add(paramsToken);
                list.add(paramsPage);
                // The request is asynchronous; its reply goes to mmDramPackageListener.
                new RequestNet((MyApplication) getApplication(), DreamBagDetails.this, list,
                        "api.php/Home/Index/dreambagDetail_log", mmDramPackageListener, 1);
            }
        } catch (Exception e) {
            resetEmptyRefresh(false);
            showEmptyLayout(true);
            setEmptyLayoutFail();
        }

    }

    /**
     * 梦包列表请求
     */
    private RequestListener mmDramPackageListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            // Exceptions from parsing and from getDreamPackageInfo/updatePage both fall into the
            // catch.
            try {
                Result<DreamPackageResultBean> result = GsonUtil.processJson(jsonObject, DreamPackageResultBean.class);
                getDreamPackageInfo(result);
            } catch (Exception e ) {
                if (CollectionUtils.isEmpty(mListData)) {
                    showEmptyLayout(true);
                }
                if (getMore != null && getMore) {
                    getMore = false;

                    if (mLv != null )mLv.setSelection(currentPosition);
                }
                fail();
                resetEmptyRefresh(false);
                setEmptyLayoutFail();
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // Restores the row seen before the failed load-more.
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
            }
            if (CollectionUtils.isEmpty(mListData)) {
                showEmptyLayout(true);
            }
            fail();
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
        }
    };


    /**
     * 请求成功 的数据处理
     *
     * @param result
     */
    private void getDreamPackageInfo(Result<DreamPackageResultBean> result) {
        // Null and unsuccessful results keep the list already shown; the empty layout appears only
        // if nothing was loaded.
        if (result == null) {
            fail();
            if (CollectionUtils.isEmpty(mListData)) {
                showEmptyLayout(true);
            }
            if (getMore != null && getMore) {
                getMore = false;
            }
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
            return;
        }
        if (ResultUtil.isSuccess(result)) {
            updatePage(result);
        } else {
            if (CollectionUtils.isEmpty(mListData)) {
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
     * Ends the empty layout's pull as succeeded; skipped while it is not on screen.
     */
    public void setEmptyLayoutSuccess() {
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    //更新加载
    private void updatePage(final Result<DreamPackageResultBean> bean) {
        DreamPackageResultBean
                entity = bean.getResult();

        // The reply holds the full list up to size, so the old items are dropped first.
        mListData.clear();
        // The adapter in place was built with mListData, so it is told of the change after the
        // clear and again after the refill; the cast holds because MyMineListAdapter is the only
        // adapter set in this class.
        if (mLv != null && mLv.getAdapter() != null) ((MyMineListAdapter) mLv.getAdapter()).notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(entity.getDeallist())) {
            success();
            resetEmptyRefresh(false);
            // Runs before showEmptyLayout(false) hides the empty layout, since its refreshFinish
            // is skipped once that layout is not shown.
            setEmptyLayoutSuccess();
            mListData.addAll(entity.getDeallist());
            if (mLv != null && mLv.getAdapter() != null) ((MyMineListAdapter) mLv.getAdapter()).notifyDataSetChanged();
        }
        if (!CollectionUtils.isEmpty(mListData)) {
            showEmptyLayout(false);
            // A new adapter resets the scroll, hence the setSelection below.
            mLv.setAdapter(new MyMineListAdapter(this, mListData));
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
                // Example: 20 shown, load-more asks for 40, 20 come back; that equals itemCount,
                // so the no-more message shows.
                if (itemCount == mListData.size()) {
                    showMsg(getString(R.string.no_more_message));
                }
            }
            itemCount = mListData.size();
        } else {
            showEmptyLayout(true);
            fail();
            if (getMore != null && getMore) {
                getMore = false;
            }
            // Example: after a pull on the empty layout, emptyRefresh is true, so no message
            // appears and the flag becomes false; a later empty result with the flag false shows
            // the message, while null shows nothing.
            resetEmptyRefresh(true);
            // The empty layout is now shown, so its pull is finished as succeeded even though no
            // items came.
            setEmptyLayoutSuccess();

        }

    }

    /**
     * 刷新
     */
    public class RefreshListener implements PullToRefreshLayout.OnPullListener {


        //刷新
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // getMore is normally false here, so the count already shown is requested again.
            getListInfo();
        }

        //加载更多
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Set first so that getListInfo adds 20 to the requested count.
            getMore = true;
            getListInfo();
        }
    }

    //加载失败
    public void fail() {
        // Ends the list pull as failed; skipped when the list layout is not on screen.
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.FAIL);

        }

    }

    /**
     * Ends the list pull as succeeded under the same on-screen check.
     */
    public void success() {
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Only the empty layout's visibility changes; pull is left alone and mLlLayout stays visible
     * either way.
     */
    public void showEmptyLayout(boolean isEmpty) {
        if (isEmpty) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLlLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLlLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyMsg() {
        // Fires only when emptyRefresh is non-null and false, that is, after a pull on the empty
        // layout has been handled and reset.
        if (null != emptyRefresh && !emptyRefresh) {
            showMsg(getString(R.string.no_more_message));
        }
    }

    /**
     * The message check runs before the reset below, so it sees the flag's value from before this
     * call.
     */
    public void resetEmptyRefresh(boolean isEmptyShow) {
        if (isEmptyShow) {
            showEmptyMsg();
        }
        if (null != emptyRefresh && emptyRefresh) {
            emptyRefresh = false;
        }
    }


    /**
     * Ends the empty layout's pull as failed, only while it is on screen.
     */
    public void setEmptyLayoutFail() {
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    public class EmptyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Set before the request so that the response path knows this pull came from the empty
            // layout.
            emptyRefresh = true;
            getListInfo();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }
}
