/*
 * Lists the signed-in user's own feedback entries, loaded from the server one page at a time, and
 * opens the detail screen for any entry the user taps. initView sets up the views and the adapter,
 * then calls getData, which posts the stored token together with the current page number. The
 * listener's testSuccess adds each page to datas, the list the adapter also reads, and increments
 * page. A pull-down refresh resets to page 1 with an empty list, and a pull-up requests the next
 * page. refreshLayout shows the list and noData shows the empty or failure image; exactly one of
 * them is made visible after each response.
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
import com.pelrefen.adclub.adapter.message.MyFeedbackAdapter;
import com.pelrefen.adclub.bean.message.MyFeedBackResult;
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

public class MyFeedbackActivity extends BaseActivity {

    private ImageView back;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private PullToRefreshLayout noData;
    private PullableImageView loadingFail;

    //我的反馈界面
    private List<MyFeedBackResult.MyFeedBackBean> datas;
    private MyFeedbackAdapter adapter;

    /**
     * Page number sent on the next request, starting at 1. It only increases after a page that has
     * data, so an empty or failed load requests the same page again next time.
     */
    private int page = 1;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_feedback;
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
        // Multiplies the default scroll friction by 20, so flings on the list come to rest sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Pull-up starts off. testSuccess turns it on only after a page of 10 or more items
        // arrives.
        refreshLayout.setPullUpEnable(false);
        datas = new ArrayList<>();
        // datas is passed in as the adapter's own list, so every change to datas must be followed
        // by notifyDataSetChanged.
        adapter = new MyFeedbackAdapter(MyFeedbackActivity.this, datas);
        adapter.setListenter(new MyFeedbackAdapter.ItemClickListenter() {
            @Override
            public void itemClick(String id) {
                // Passes only the tapped entry's id; the detail screen takes it from there. This
                // screen stays open underneath.
                Intent intent = new Intent(MyFeedbackActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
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
     * Responses come in through testSuccess as a JSON string. onSuccess does nothing.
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
                Result<MyFeedBackResult> result =
                        GsonUtil.processJson(jsonObject, MyFeedBackResult.class);
                // When processJson returns null, nothing on screen changes except that the loading
                // dialog is closed.
                if (result != null) {
                    if (result.getResult() != null) {
                        if (result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            datas.addAll(result.getResult().getData());
                            if (listView.getAdapter() == null) {
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Fewer than 10 items means there is nothing more to load, so pull-up
                            // is disabled. For example, pages of 10 and then 3 items leave datas
                            // at 13, pull-up off and page at 3.
                            if (result.getResult().getData().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }
                            noData.setVisibility(View.GONE);
                            page++;
                        } else {
                            // An empty page after the first keeps the current list and only shows
                            // a toast. An empty first page swaps the list for the no-data image.
                            if (page > 1)
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message),
                                        MyFeedbackActivity.this);
                            else {
                                refreshLayout.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                            }
                        }

                    } else {
                        // A missing result object gets the same treatment as an empty page.
                        if (page > 1)
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message),
                                    MyFeedbackActivity.this);
                        else {
                            refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }

                    }

                }

            } catch (Exception e) {
                // Parse errors, or any other exception in the block above, replace the list with
                // the failure image.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), MyFeedbackActivity.this);
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL),
                    MyFeedbackActivity.this);
            refreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // The token comes from the "user_info" shared preferences. The page number is sent as a
        // string.
        RequestParams paramsToken = new RequestParams("token",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        list.add(paramsToken);
        list.add(paramsPage);
        new RequestNet((MyApplication) getApplication(), MyFeedbackActivity.this,
                list, "api.php/home/index/my_info", getDataListener, 1);
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Clearing datas and resetting page before requesting makes the new first page replace
            // the old list instead of being appended to it.
            datas.clear();
            page = 1;
            getData();
            // The pull indicators are finished right away, before the response has been handled.
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Uses page as it stands, which already points one past the last page loaded, and the
            // new items are appended to datas.
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            adapter.notifyDataSetChanged();
        }
    }

}
