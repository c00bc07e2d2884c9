/*
 * Shows a paged list of digital wallet entries from the server, with pull-down refresh and pull-up
 * load-more. Every load goes through getData, which posts the saved token and the current page
 * number. getDataListener appends the returned rows to mList, which the adapter draws, and it
 * advances page only when rows arrive. onResume and pull-down both clear the list and go back to
 * page 1 before fetching, so coming back from the push screen reloads from the start. The listener
 * switches visibility between refreshLayout, which wraps the list, and noData, which wraps an
 * image for empty or failed loads.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.DigitalWalletAdapter;
import com.pelrefen.adclub.bean.digitalwallet.DigitalWalletResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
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

/*
    数字钱包
 */
public class DigitalWalletActivity extends BaseActivity {

    private TextView back;
    private ImageView enterPush;
    /**
     * The adapter is built on this same list instance, so clear and addAll followed by
     * notifyDataSetChanged are enough to redraw the list.
     */
    private List<DigitalWalletResultBean.DigitalWalletBean> mList;
    private DigitalWalletAdapter digitalWalletAdapter;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private PullToRefreshLayout noData;
    private PullableImageView loadingFail;

    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty page and is reset
     * to 1 on refresh. After two non-empty pages it is 3.
     */
    private int page = 1;
    /**
     * Set true when a load-more starts and false when a later page comes back empty.
     */
    private Boolean isLoad = false;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_digital_wallet;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        enterPush = (ImageView) findViewById(R.id.enter_push);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data);
        loadingFail = (PullableImageView) findViewById(R.id.no_data_image);

        back.setOnClickListener(this);
        enterPush.setOnClickListener(this);

        refreshLayout.setOnPullListener(new MyRefreshListener());
        noData.setOnPullListener(new MyRefreshListener());
        // Scroll friction is multiplied by 20, so flings on the list slow down much sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Pull-up starts enabled. The success handler turns it off once a page comes back with
        // fewer than 10 rows.
        refreshLayout.setPullUpEnable(true);

        mList = new ArrayList<>();
        digitalWalletAdapter = new DigitalWalletAdapter(this, mList);
        listView.setAdapter(digitalWalletAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clear is needed because the listener only appends. Without it, each resume would add
        // the first page again.
        mList.clear();
        page = 1;
        getData();
        // The pull indicators are finished here, right after the request is issued, not in the
        // response listener.
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        digitalWalletAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enter_push:
                Intent intent = new Intent(DigitalWalletActivity.this, PushActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // The token comes from the "user_info" preferences, with an empty string as the default.
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        list.add(paramsToken);
        list.add(paramsPage);
        // The RequestNet object is not kept. The reply is handled by getDataListener, where
        // testSuccess gets the raw JSON string and onSuccess is empty.
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/digitalWallet", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {

            dismissLoadingDialog();
            try {
                // Any exception while parsing or applying the reply lands in the catch below.
                Result<DigitalWalletResultBean> result = GsonUtil.processJson(jsonObject, DigitalWalletResultBean.class);

                if (result != null) {
                    if (result.getResult() != null) {
                        if (result.getResult().getDigitallist() != null && result.getResult().getDigitallist().size() > 0) {
                            mList.addAll(result.getResult().getDigitallist());
                            digitalWalletAdapter.notifyDataSetChanged();

                            refreshLayout.setVisibility(View.VISIBLE);

                            // A short page is taken as the last one. For example, 7 rows turns
                            // pull-up off. Exactly 10 leaves it on, so the next pull may ask for
                            // an empty page and reach the page > 1 branch.
                            if (result.getResult().getDigitallist().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }
                            // Only a non-empty reply advances page, so an empty later page is
                            // asked for again with the same number.
                            page++;
                            noData.setVisibility(View.GONE);
                        } else if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), DigitalWalletActivity.this);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    } else if (page > 1) {
                        ToastUtil.showShort(getResources().getString(R.string.no_more_message), DigitalWalletActivity.this);
                        isLoad = false;
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                    }
                }

            } catch (Exception e) {

                // A parse failure hides the list even if earlier pages were loaded, and shows the
                // loading_fail image.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), DigitalWalletActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {

            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)), DigitalWalletActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    //上啦下拉的listener
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull on either layout does the same reset as onResume: clear, page 1, fetch.
            mList.clear();
            page = 1;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            digitalWalletAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            // Load-more keeps the list and page as they are, so the next page is appended after
            // the current rows.
            isLoad = true;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            digitalWalletAdapter.notifyDataSetChanged();
        }
    }
}
