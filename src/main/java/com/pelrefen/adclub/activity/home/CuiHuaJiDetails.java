/*
 * Shows a pull-to-refresh list of deal entries loaded from the catabagDetail endpoint, with a
 * separate pull layout shown in the list's place when nothing could be loaded. loadData and both
 * pull listeners call getInitList, which posts the token and a total item count. The reply comes
 * back through mCuiHuaJiListener, is parsed, and passes through getCuiHuaJi to updatePage, which
 * replaces the whole list and sets a new adapter. getMore, emptyRefresh, currentPosition and
 * itemCount carry state from a pull to the response that ends it, and each path must finish the
 * pull animations through fail/success or the empty-layout methods.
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
import com.pelrefen.adclub.adapter.homepage.CuiHuaJiAdapter;
import com.pelrefen.adclub.bean.finance.CuiHuaJiResultBean;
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

public class CuiHuaJiDetails extends BaseActivity {


    /**
     * Layout wrapping the list; showEmptyLayout(true) hides it, and fail() and success() then skip
     * it.
     */
    private PullToRefreshLayout pull;
    /**
     * Last visible row, refreshed on every scroll; used to scroll back after a load-more, because
     * each response installs a new adapter.
     */
    private int currentPosition;
    /**
     * Null until the first load-more, then true only between onLoadMore and the matching response,
     * so every read checks for null first.
     */
    private Boolean getMore;
    /**
     * Item count after the previous successful load; a load-more that returns the same count means
     * there is nothing further.
     */
    private int itemCount;
    private TextView backBtn;
    @BindView(R.id.lv)
    ListView mLv;
    private List<CuiHuaJiResultBean.DeallistBean> listData = new ArrayList<>();

    /**
     * Sent as the number parameter: the server is asked for the whole list up to this count, not
     * for one page.
     */
    private int size = 15;//长度
    private PullToRefreshLayout mEmptyLayout;
    /**
     * Set true by a pull on the empty layout and cleared by resetEmptyRefresh; null before the
     * first such pull.
     */
    private Boolean emptyRefresh;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cuihuaji_details;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyLayout = (PullToRefreshLayout) findViewById(R.id.empty_layout);
        EmptyRefreshListener emptyRefreshListener = new EmptyRefreshListener();
        mEmptyLayout.setOnPullListener(emptyRefreshListener);
        mEmptyLayout.setPullUpEnable(false);
        // Looks up the same R.id.lv view that the generated binding assigns to mLv.
        mLv = (ListView) findViewById(R.id.lv);
        pull = (PullToRefreshLayout) findViewById(R.id.pull);
        RefreshListener refreshListener = new RefreshListener();
        pull.setOnPullListener(refreshListener);
        // Only the list layout allows pull-up load-more; the empty layout (above) can only be
        // pulled down.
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
        getInitList();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取脆画积列表
     */
    private void getInitList() {
        // Offline: end the pull animations as failed, drop any pending load-more and show the
        // empty layout instead of the list.
        if (!NetUtil.isConnected(mContext)) {
            showMsg(getInfo(R.string.NET_ERROR));
            fail();
            getMore = false;
            showEmptyLayout(true);
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
        } else {
            ArrayList<RequestParams>
                    list = new ArrayList<>();
            RequestParams
                    paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(),
                    "user_info", "token", ""));

            // Worked sizes: with 15 items shown, load-more asks for 30; a plain refresh asks again
            // for the 15 shown; with nothing shown the previous size is kept, 15 at first.
            if (getMore != null && getMore) {
                size = listData.size() + 15;
            } else {
                size = listData.size() == 0 ? size : listData.size();
            }
            RequestParams
                    paramsPage = new RequestParams("number", "" + size);
            list.add(paramsPage);
            list.add(paramsToken);
            // The request is asynchronous; its reply is handled in mCuiHuaJiListener.
            new RequestNet((MyApplication) getApplication(), CuiHuaJiDetails.this, list,
                    "api.php/Home/Index/catabagDetail", mCuiHuaJiListener, 1);
        }

    }

    /**
     * 淬画积列表请求
     */
    private RequestListener mCuiHuaJiListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            // Exceptions from parsing and from getCuiHuaJi/updatePage both land in the catch,
            // which runs the same failure steps as onFail.
            try {
                Result<CuiHuaJiResultBean>
                        result = GsonUtil.processJson(jsonObject, CuiHuaJiResultBean.class);
                getCuiHuaJi(result);
            } catch (Exception e) {
                fail();
                if (CollectionUtils.isEmpty(listData)) {
                    showEmptyLayout(true);
                }
                if (getMore != null && getMore) {
                    getMore = false;
                    // Returns the list to the row seen before the failed load-more.
                    mLv.setSelection(currentPosition);
                }
                resetEmptyRefresh(false);
                setEmptyLayoutFail();
            }
        }

        @Override
        public void onFail(String errorMsf) {
            fail();
            if (CollectionUtils.isEmpty(listData)) {
                showEmptyLayout(true);
            }
            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
            }
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
        }
    };

    /**
     * 请求成功 的数据处理
     *
     * @param result
     */
    private void getCuiHuaJi(Result<CuiHuaJiResultBean> result) {
        // Null and unsuccessful results keep the current list; the empty layout appears only if
        // nothing was loaded before.
        if (result == null) {
            fail();
            if (CollectionUtils.isEmpty(listData)) {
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
            fail();
            if (CollectionUtils.isEmpty(listData)) {
                showEmptyLayout(true);
            }
            if (getMore != null && getMore) {
                getMore = false;
            }
            resetEmptyRefresh(false);
            setEmptyLayoutFail();
        }
    }

    //加载失败
    public void fail() {
        // refreshFinish(PullToRefreshLayout.FAIL) ends the pull animation with the failure state; skipped when the pull
        // layout is hidden, e.g. while the empty layout is shown.
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.FAIL);

        }

    }

    /**
     * Ends the list's pull animation as succeeded; does nothing while the list layout is hidden.
     */
    public void success() {
        if (pull != null && pull.isShown()) {
            pull.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    //更新加载
    private void updatePage(final Result<CuiHuaJiResultBean> bean) {
        CuiHuaJiResultBean
                entity = bean.getResult();

        // The reply holds the full list up to size, so old items are dropped rather than appended
        // to.
        listData.clear();
        if (!CollectionUtils.isEmpty(entity.getDeallist())) {
            success();
            resetEmptyRefresh(false);
            // Finishes the empty layout's pull while it is still visible; once
            // showEmptyLayout(false) hides it, isShown is false and this call would do nothing.
            setEmptyLayoutSuccess();
            listData.addAll(entity.getDeallist());
        }
        if (!CollectionUtils.isEmpty(listData)) {
            showEmptyLayout(false);
            // Setting a new adapter on every response resets the scroll, hence the setSelection
            // below.
            mLv.setAdapter(new CuiHuaJiAdapter(this, listData));

            if (getMore != null && getMore) {
                getMore = false;
                mLv.setSelection(currentPosition);
                // Example: 15 items shown, load-more asks for 30, the server returns 15; that
                // equals itemCount, so the no-more message appears.
                if (itemCount == listData.size()) {
                    showMsg(getString(R.string.no_more_message));
                }
            }
            itemCount = listData.size();
        } else {
            // Empty result: the empty layout replaces the list and is finished as succeeded by the
            // call after this branch.
            showEmptyLayout(true);
            fail();
            if (getMore != null && getMore) {
                getMore = false;
            }
            resetEmptyRefresh(false);
        }
        setEmptyLayoutSuccess();
    }


    /**
     * 刷新
     */
    public class RefreshListener implements PullToRefreshLayout.OnPullListener {


        //刷新
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // getMore is normally false here, so the count already shown is requested again.
            getInitList();
        }

        //加载更多
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Set before getInitList so that the requested count grows by 15.
            getMore = true;
            getInitList();
        }
    }

    /**
     * Shows exactly one of the empty layout and the list layout.
     */
    public void showEmptyLayout(boolean isEmpty) {
        if (isEmpty) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            pull.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            pull.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyMsg() {
        // The no-more message appears only for a refresh started from the empty layout.
        if (null != emptyRefresh && emptyRefresh) {
            showMsg(getString(R.string.no_more_message));
        }
    }

    /**
     * Every call in this class passes false, so here it only clears emptyRefresh.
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
     * Ends the empty layout's pull as succeeded; skipped while that layout is hidden.
     */
    public void setEmptyLayoutSuccess() {
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    public void setEmptyLayoutFail() {
        if (mEmptyLayout != null && mEmptyLayout.isShown()) {
            mEmptyLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    public class EmptyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Set before the request so the response path can tell this pull apart.
            emptyRefresh = true;
            getInitList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }
}
