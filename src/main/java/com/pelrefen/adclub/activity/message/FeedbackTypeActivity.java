/*
 * Fetches the feedback categories from the server one page at a time and returns the category the
 * user picks to the calling screen. initView wires the views and the adapter, then calls getData,
 * which posts the saved token and the current page. getDataListener.testSuccess appends each page
 * to datas, which the adapter shares, and advances page. A pull-down refresh clears datas and
 * starts again at page 1, while a pull-up asks for the page after the last one loaded. Two
 * PullToRefreshLayouts swap visibility: refreshLayout holds the list and noData holds the empty or
 * failure image, and pulling either one triggers a reload.
 */
package com.pelrefen.adclub.activity.message;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.message.FeedbackTypeAdapter;
import com.pelrefen.adclub.bean.message.FeedBackTypeResult;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackTypeActivity extends BaseActivity {

    private ImageView back;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private PullToRefreshLayout noData;
    private PullableImageView loadingFail;

    //意见反馈分类界面
    private List<FeedBackTypeResult.FeedBackTypeBean> datas;
    private FeedbackTypeAdapter adapter;

    /**
     * Next page to request, counting from 1. It only advances after a page returns at least one
     * item, so an empty or failed load leaves it pointing at the same page.
     */
    private int page = 1;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data);
        loadingFail = (PullableImageView) findViewById(R.id.no_data_image);

        back.setOnClickListener(this);
        refreshLayout.setOnPullListener(new MyRefreshListener());
        noData.setOnPullListener(new MyRefreshListener());
        // Multiplies the platform scroll friction by 20, so a fling on the list slows down and
        // stops sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Pull-up loading starts off on both layouts. testSuccess turns it on for the list only
        // after a full page arrives.
        refreshLayout.setPullUpEnable(false);
        noData.setPullUpEnable(false);
        datas = new ArrayList<>();
        // The adapter is built on the same list object as datas. Changing datas and then calling
        // notifyDataSetChanged is how the list on screen gets updated.
        adapter = new FeedbackTypeAdapter(this, datas);
        adapter.setListenter(new FeedbackTypeAdapter.ItemClickListenter() {
            @Override
            public void itemClick(String name, String id) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                // Hands the tapped category's name and id back to the caller under result code
                // 222, then closes this screen.
                setResult(222, intent);
                finish();
            }

        });
        getData();

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The request delivers its response to testSuccess as a raw JSON string. onSuccess is left
     * empty.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Log.e("adclub", "jsonObject=" + jsonObject);
            try {
                Result<FeedBackTypeResult> result =
                        GsonUtil.processJson(jsonObject, FeedBackTypeResult.class);
                // If processJson returns null, none of the branches run, and the only visible
                // change is the loading dialog being dismissed.
                if (result != null) {
                    if (result.getResult() != null) {
                        if (result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            datas.addAll(result.getResult().getData());
                            // The adapter is set on the first non-empty response only, so later
                            // pages keep the scroll position; datas keeps adding up until a
                            // refresh clears it.
                            if (listView.getAdapter() == null) {
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            // A page with fewer than 10 items is treated as the last one, so
                            // pull-up is switched off. For example, a first page of 10 items turns
                            // pull-up on and moves page to 2. A second page of 4 items brings
                            // datas to 14, turns pull-up off and moves page to 3.
                            if (result.getResult().getData().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }
                            noData.setVisibility(View.GONE);
                            page++;
                        } else {
                            // If a later page comes back empty, the loaded list stays on screen
                            // and only a toast is shown. If the first page is empty, the no-data
                            // image replaces the list.
                            if (page > 1)
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message),
                                        FeedbackTypeActivity.this);
                            else {
                                refreshLayout.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                            }
                        }

                    } else {
                        // A response with no result object is handled the same way as an empty
                        // page.
                        if (page > 1)
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message),
                                    FeedbackTypeActivity.this);
                        else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }

                    }

                }

            } catch (Exception e) {
                // Any exception thrown while parsing or updating the views ends up here and shows
                // the failure image in place of the list.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), FeedbackTypeActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL),
                    FeedbackTypeActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // The token is read from the "user_info" shared preferences, and page is sent as a decimal
        // string.
        RequestParams paramsToken = new RequestParams("token",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        list.add(paramsToken);
        list.add(paramsPage);
        new RequestNet((MyApplication) getApplication(), FeedbackTypeActivity.this,
                list, "api.php/home/index/info_type", getDataListener, 1);
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // datas is cleared and page reset before the request goes out, so the response
            // replaces the list instead of adding to it.
            datas.clear();
            page = 1;
            getData();
            // Both layouts are marked finished as soon as the request is sent, not when the
            // response arrives.
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Sends the current page, which already points past the last page loaded, so the
            // response is appended to datas.
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            adapter.notifyDataSetChanged();
        }
    }

}
