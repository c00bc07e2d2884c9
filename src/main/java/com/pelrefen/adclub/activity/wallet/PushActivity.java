/*
 * Shows a paged list of push entries fetched from the crowdfunding pushList endpoint, filtered by
 * a currency id and a sort order picked from two popup menus. initView wires the clicks and pull
 * listeners, requests the currency list and builds the sort menu. The currency menu is only built
 * once that list arrives in setData. Every reload path (onResume, pull-down refresh, a menu pick)
 * clears mList, resets page to 1 and calls getData, while pull-up only calls getData again.
 * getDataListener appends each page to mList, advances page and toggles pull-up and the empty
 * view.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.PushAdapter;
import com.pelrefen.adclub.bean.digitalwallet.CoinResultBean;
import com.pelrefen.adclub.bean.digitalwallet.PushResultBean;
import com.pelrefen.adclub.customview.ItemChooseListView;
import com.pelrefen.adclub.interfaces.OnItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 二级市场
 *
 */
public class PushActivity extends BaseActivity implements OnItemListener {

    /**
     * 返回
     **/
    private TextView back;
    /**
     * 标题
     **/
    private TextView title;

    /**
     * 刷新layout
     **/
    private PullToRefreshLayout refreshLayout;
    /**
     * listview
     **/
    private PullableListView listView;
    /**
     * 空刷新layout
     **/
    private PullToRefreshLayout noData;
    /**
     * 失败图片
     **/
    private PullableImageView loadingFail;
    /**
     * 我的发布
     **/
    private TextView myPush;
    /**
     * 申请发布
     **/
    private TextView applyPush;

    /**
     * 当前页
     **/
    private int page = 1;
    /**
     * 是否是加载更多
     **/
    private Boolean isLoad = false;
    /**
     * 列表
     **/
    private List<PushResultBean.PushBean> mList;

    /**
     * Shares mList with the list view; it is attached to listView only when the first non-empty
     * page arrives.
     */
    private PushAdapter pushAdapter;

    private String type = "";

    /**
     * 币种
     **/
    private ImageView coinType;
    private LinearLayout chooseCoinLinear;
    /**
     * Currency id sent as currency_id; starts empty, becomes "0" or a listed id in initCoinChoose,
     * and is replaced by the id picked in the currency menu.
     */
    public String selectCoinType = "";
    /**
     * Sort id sent as order; initSmartSort sets it to "0" because it starts empty, and the sort
     * menu replaces it with "1" or "2".
     */
    public String selectSortType = "";
    /**
     * Backs the currency menu; setData clears and refills it, and it must already hold the new
     * list when initCoinChoose builds the menu.
     */
    private List<CoinResultBean.CoinBean> coinBeanList;
    private TextView coinTypeTv;
    private TextView sortTypeTv;

    /**
     * 币种选择菜单
     **/
    private ItemChooseListView coinListView;
    private Boolean smartSortisShow = false;
    private Boolean isShow = false;
    private ImageView smartSort;
    private LinearLayout smartSortLinear;
    private List<CoinResultBean.CoinBean> smartSortList;
    /**
     * Built in initView, so unlike coinListView it exists before any request returns.
     */
    private ItemChooseListView smartSortListView;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data);
        loadingFail = (PullableImageView) findViewById(R.id.no_data_image);
        myPush = (TextView) findViewById(R.id.my_push);
        applyPush = (TextView) findViewById(R.id.apply_push);
        coinType = (ImageView) findViewById(R.id.coin_type);
        smartSort = (ImageView) findViewById(R.id.smart_sort);
        chooseCoinLinear = (LinearLayout) findViewById(R.id.choose_coin_layout);
        smartSortLinear = (LinearLayout) findViewById(R.id.smart_sort_layout);
        coinTypeTv = (TextView) findViewById(R.id.coin_type_tv);
        sortTypeTv = (TextView) findViewById(R.id.sort_type_tv);


        // The activity itself handles these clicks in onClick.
        back.setOnClickListener(this);
        myPush.setOnClickListener(this);
        applyPush.setOnClickListener(this);
        chooseCoinLinear.setOnClickListener(this);
        smartSortLinear.setOnClickListener(this);
        // The list layout and the empty-state layout share the same listener type, so pulling
        // either one reloads the same data.
        refreshLayout.setOnPullListener(new MyRefreshListener());
        noData.setOnPullListener(new MyRefreshListener());
        // Multiplies the default scroll friction by 20 so a fling on the list stops much sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Pull-up stays off until a page of at least 10 items arrives in getDataListener.
        refreshLayout.setPullUpEnable(false);


        mList = new ArrayList<>();
        coinBeanList = new ArrayList<>();
        pushAdapter = new PushAdapter(this, mList);
        // The currency menu is built only when this request succeeds with a non-empty list; until
        // then the currency click in onClick does nothing.
        getCoinList();
        initSmartSort();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from MyPushActivity or ApplyPushActivity,
        // discards the loaded pages and asks again for page 1 with the current filters.
        mList.clear();
        page = 1;
        getData();
        // Both layouts are told the refresh finished right after getData is called, not inside the
        // response listener.
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        pushAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_coin_layout:
                // Null until setData receives a non-empty currency list, so the tap is ignored
                // before then.
                if (coinListView != null) {
                    coinListView.showUserPopupWindowTop(title);
                    // The arrow switches to up while the menu is open; the menu's dismiss listener
                    // and onItem switch it back to down.
                    coinType.setImageDrawable(getResources().getDrawable(R.drawable.up));
                }
                break;
            case R.id.smart_sort_layout:
                if (smartSortListView != null) {
                    // Popups for both menus are anchored to the title view.
                    smartSortListView.showUserPopupWindowTop(title);
                    smartSort.setImageDrawable(getResources().getDrawable(R.drawable.up));
                }
                break;
            case R.id.my_push:
                intent = new Intent(this, MyPushActivity.class);
                startActivity(intent);
                break;
            case R.id.apply_push:
                intent = new Intent(this, ApplyPushActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles pushList responses through testSuccess; page is incremented only after a non-empty
     * page is appended, so the next load-more asks for the following page number.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Result<PushResultBean> result;
            try {
                // A null parse result falls through every branch, so the views stay as they were
                // apart from the dismissed loading dialog.
                result = GsonUtil.processJson(jsonObject, PushResultBean.class);
                if (result != null) {
                    if (result.getResult() != null) {
                        // A non-empty page is appended to whatever mList already holds; refresh
                        // paths clear the list before requesting, load-more does not.
                        if (result.getResult().getPush_list() != null && result.getResult().getPush_list().size() > 0) {
                            mList.addAll(result.getResult().getPush_list());
                            // Attaches the adapter on the first non-empty page only, so later
                            // pages just notify the same adapter.
                            if (listView.getAdapter() == null) {
                                listView.setAdapter(pushAdapter);
                            }
                            pushAdapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            // A page shorter than 10 items is treated as the last one. Example:
                            // page 1 with 10 items enables pull-up and page becomes 2; page 2 with
                            // 4 items is appended, pull-up is disabled and page becomes 3.
                            if (result.getResult().getPush_list().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }
                            noData.setVisibility(View.GONE);
                            page++;
                        } else {
                            // An empty page after the first only means there is no more data, so
                            // the loaded rows stay visible; on page 1 the empty layout with the
                            // no_data image replaces the list.
                            if (page > 1) {
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message), PushActivity.this);
                                isLoad = false;
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                            }
                        }
                    } else {
                        // Same handling when the result body itself is null.
                        if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), PushActivity.this);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure shows the loading_fail image instead of no_data, so the two
                // images tell a failed load apart from an empty list.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), PushActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), PushActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    /**
     * 刷新更多
     */
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        /**
         * 加载更多
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Does not touch page or mList, so the request uses the page number left by the last
            // successful response and its rows are appended.
            isLoad = true;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            pushAdapter.notifyDataSetChanged();
        }
        /**
         * 刷新
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down restarts from page 1 with the current currency and sort filters.
            mList.clear();
            page = 1;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            pushAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取发布列表
     **/
    private void getData() {
        // The loading dialog shown here is dismissed in getDataListener on both success and
        // failure.
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // Token comes from the user_info preferences, with an empty string when none is stored.
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        // Filters go out exactly as held in selectCoinType and selectSortType, which may be "",
        // "0" or a chosen id depending on what has run before.
        RequestParams paramsType = new RequestParams("currency_id", selectCoinType);
        RequestParams paramsType2 = new RequestParams("order", selectSortType);
        list.add(paramsToken);
        list.add(paramsPage);
        list.add(paramsType);
        list.add(paramsType2);
        new RequestNet((MyApplication)getApplication(),  this, list, "api.php/home/crowdfunding/pushList", getDataListener, 1);
    }

    /**
     * 获取币种列表信息
     **/
    private void getCoinList() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        // The response goes to getCoinListener, which hands a successful result to setData.
        new RequestNet((MyApplication)getApplication(),  this, list, "api.php/home/crowdfunding/currencyList", getCoinListener, 1);
    }

    private RequestListener getCoinListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Result<CoinResultBean> beanResult;
            try {
                beanResult = GsonUtil.processJson(jsonObject, CoinResultBean.class);
                // Only a result accepted by ResultUtil.isSuccess and carrying a body reaches
                // setData; otherwise the server message is shown, falling back to GET_DATE_FAIL.
                if (ResultUtil.isSuccess(beanResult) && beanResult.getResult() != null) {
                    setData(beanResult.getResult());
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.GET_DATE_FAIL)));
        }
    };

    /**
     * 设置币种类别
     *
     * @param coinResultBean
     */
    private void setData(CoinResultBean coinResultBean) {
        // A null or empty currency list leaves coinBeanList and any earlier menu untouched.
        if (coinResultBean.getCurrencylist() != null && coinResultBean.getCurrencylist().size() > 0) {
            coinBeanList.clear();
            coinBeanList.addAll(coinResultBean.getCurrencylist());
            initCoinChoose();
        }
    }

    /**
     * 初始化币种列表
     **/
    private void initCoinChoose() {
        // A new menu is created on each successful currency response, replacing the previous one.
        coinListView = new ItemChooseListView(this, coinBeanList, "1");
        coinListView.setOnItemListener(this);

        /**已选币种在列表中则保留，否则置为"0"**/
        if (coinBeanList != null && coinBeanList.size() > 0) {

            // Keeps the selected id only if it is still in the list. Example: selectCoinType "5"
            // with ids "1" and "2": index 0 misses, index 1 misses and is the last, so it becomes
            // "0"; with "2" the match at index 1 keeps it.
            if (selectCoinType != null && selectCoinType.length() > 0) {
                for (int i = 0; i < coinBeanList.size(); i++) {
                    if (selectCoinType.equals(coinBeanList.get(i).getCurrency_id())) {
                        selectCoinType = coinBeanList.get(i).getCurrency_id();
                        break;
                    } else if (i == coinBeanList.size() - 1) {
                        selectCoinType = "0";
                        break;
                    }
                }
            } else {
                selectCoinType = "0";
            }
        }

        // On any dismissal, whether by picking or closing, the window alpha is set back to 1 and
        // the arrow reset to down.
        coinListView.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                coinType.setImageDrawable(getResources().getDrawable(R.drawable.down));
                isShow = false;
            }
        });
    }

    private void initSmartSort() {
        List<CoinResultBean.CoinBean> sortList = new ArrayList<>();
        // The sort menu reuses CoinBean: the id field carries the sort code sent as order and the
        // name field carries the label shown in sortTypeTv.
        sortList.add(new CoinResultBean.CoinBean("1", getString(R.string.smart_sort1)));
        sortList.add(new CoinResultBean.CoinBean("2", getString(R.string.smart_sort2)));

        smartSortListView = new ItemChooseListView(this, sortList, "2");
        smartSortListView.setOnItemListener(this);

        /**已选排序在列表中则保留，否则置为"0"**/
        if (sortList != null && sortList.size() > 0) {
            // At initView time selectSortType is still empty, so this sets it to "0"; the loop
            // only matters if the field already holds a value.
            if (selectSortType != null && selectSortType.length() > 0) {
                for (int i = 0; i < sortList.size(); i++) {
                    if (selectSortType.equals(sortList.get(i).getCurrency_id())) {
                        selectSortType = sortList.get(i).getCurrency_id();
                        break;
                    } else if (i == sortList.size() - 1) {
                        selectSortType = "0";
                        break;
                    }
                }
            } else {
                selectSortType = "0";
            }
        }

        smartSortListView.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                smartSort.setImageDrawable(getResources().getDrawable(R.drawable.down));
                smartSortisShow = false;
            }
        });
    }

    /**
     * Both menus deliver a CoinBean here; type 1 is a currency pick and type 2 a sort pick, and
     * any other type is ignored.
     */
    @Override
    public void onItem(Object object, int position, int type) {
        switch (type) {
            case 1:
                // The chosen id replaces the filter, the label and arrow are updated and the menu
                // is closed before reloading.
                selectCoinType = ((CoinResultBean.CoinBean) object).getCurrency_id();
                coinTypeTv.setText(((CoinResultBean.CoinBean) object).getCurrency());
                coinType.setImageDrawable(getResources().getDrawable(R.drawable.down));
                coinListView.closePopWindow();
                isShow = false;

                // Same restart as pull-down: clear the rows, go back to page 1 and request with
                // the new filter.
                mList.clear();
                page = 1;
                getData();
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                noData.refreshFinish(PullToRefreshLayout.SUCCEED);
                pushAdapter.notifyDataSetChanged();

                break;
            case 2:
                selectSortType = ((CoinResultBean.CoinBean) object).getCurrency_id();
                sortTypeTv.setText(((CoinResultBean.CoinBean) object).getCurrency());
                smartSort.setImageDrawable(getResources().getDrawable(R.drawable.down));
                smartSortListView.closePopWindow();
                smartSortisShow = false;

                mList.clear();
                page = 1;
                getData();
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                noData.refreshFinish(PullToRefreshLayout.SUCCEED);
                pushAdapter.notifyDataSetChanged();
                break;
        }
    }
}
