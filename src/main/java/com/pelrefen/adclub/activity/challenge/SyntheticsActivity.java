/*
 * Shows the current user's synthesis records in a pull-to-refresh list that loads page by page
 * from the fusionrecord endpoint. initView binds the views, wires both refresh layouts to the same
 * listener type and sends the first request. getData posts the stored token and the current page,
 * and mListListener turns the response into rows appended to mList, which the adapter displays.
 * page is the next page to fetch: it starts at 1, only a non-empty response advances it, and a
 * pull-down resets it and clears the list.
 */
package com.pelrefen.adclub.activity.challenge;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.SyntheicsRecordAdapter;
import com.pelrefen.adclub.bean.challenge.SyntheticsBean;
import com.pelrefen.adclub.bean.challenge.SyntheticsResultBean;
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

/*
    合成记录
 */
public class SyntheticsActivity extends BaseActivity {


    private ImageView back;
    /**
     * Layout holding the record list; shown when records arrive and hidden in favour of noData on
     * failure or an empty first page.
     */
    private PullToRefreshLayout data;
    private PullableListView list;
    /**
     * Second refresh layout shown when there is nothing to list, so the user can still pull down
     * to retry; noDataImage switches between a no-data picture and a load-failure picture.
     */
    private PullToRefreshLayout noData;
    private PullableImageView noDataImage;

    /**
     * One-based page to request next; only a non-empty response in testSuccess increments it, and
     * onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * The adapter is given this same list, and rows are appended to it in place, so the adapter
     * must be notified after each change.
     */
    private List<SyntheticsBean> mList;
    private SyntheicsRecordAdapter mSyntheicsRecordAdapter;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_synthetics;//合成记录
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        data = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        list = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);

        data.setOnPullListener(new MyRefreshListener());//正常下拉刷新布局
        noData.setOnPullListener(new MyRefreshListener());//无数据布局刷新
        // Multiplies the platform scroll friction by 20 so that a fling stops much sooner.
        list.setFriction(ViewConfiguration.getScrollFriction() * 20);//滚动的摩檫力
        // Starts with pull-up loading enabled; testSuccess later switches it on or off depending
        // on how many records a page returned.
        data.setPullUpEnable(true);//上拉加载

        back.setOnClickListener(this);

        //初始化list集合
        mList = new ArrayList<>();
        mSyntheicsRecordAdapter = new SyntheicsRecordAdapter(mList, this);
        list.setAdapter(mSyntheicsRecordAdapter);
        // Loading starts here, because loadData is empty.
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;

        }
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Clears the rows and restarts at page 1 before the request goes out, so the response
            // fills the list from scratch. Both spinners are finished and the adapter notified
            // right after the request is sent, not when its response arrives.
            mList.clear();
            page = 1;
            getData();
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            mSyntheicsRecordAdapter.notifyDataSetChanged();
        }

        //加载更多
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Leaves page unchanged: getData sends the page number that the last successful
            // response already advanced, so a failed or empty fetch is requested again with the
            // same number.
            getData();
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            mSyntheicsRecordAdapter.notifyDataSetChanged();
        }
    }


    private void getData() {
        List<RequestParams> list = new ArrayList<>();
        // The token comes from the "user_info" preferences, with an empty string when none is
        // stored.
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info",
                "token", ""));
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));

        list.add(paramsToken);
        list.add(paramsPage);
        showLoadingDialog();
        // Posts the token and page to the fusion record endpoint with mListListener as the
        // callback; its onSuccess is empty, so all handling is in onFail and testSuccess.
        new RequestNet((MyApplication) getApplication(), SyntheticsActivity.this, list, "api.php/home/challange/fusionrecord",
                mListListener, 1);
    }

    private RequestListener mListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject mJSONObject) {
        }

        @Override
        public void onFail(String errorMsf) {
            // Closes the dialog and swaps the list for the no-data layout showing the failure
            // image; page is left as it was.
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), SyntheticsActivity.this);
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }

        @Override
        public void testSuccess(String mJSONObject) {
            dismissLoadingDialog();
            try {
                // Any exception from parsing or from the handling below falls through to the catch
                // block and shows the failure screen.
                Result<SyntheticsResultBean> result = GsonUtil.processJson(mJSONObject, SyntheticsResultBean.class);
                if (null != result && ResultUtil.isSuccess(result)) {
                    if (null != result.getResult()) {
                        if (null != result.getResult().getFusionrecord() && result.getResult().getFusionrecord().size() > 0) {
                            for (int i = 0; i < result.getResult().getFusionrecord().size(); i++) {
                                // Copies each record's time, pieces and seeds into a new
                                // SyntheticsBean appended after the rows already shown.
                                mList.add(new SyntheticsBean(result.getResult().getFusionrecord().get(i).getSyntheticstime(), result.getResult().getFusionrecord().get(i).getSyntheticspieces(), result.getResult().getFusionrecord().get(i).getSyntheticsseeds()));
                            }
                            mSyntheicsRecordAdapter.notifyDataSetChanged();
                            page++;
                            data.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            // A page of fewer than 10 records is treated as the last one. For
                            // example, page 1 returns 10 rows, so page becomes 2 and pull-up stays
                            // on; page 2 returns 4 rows, so page becomes 3 and pull-up is turned
                            // off.
                            if (result.getResult().getFusionrecord().size() < 10) {
                                data.setPullUpEnable(false);
                            } else {
                                data.setPullUpEnable(true);
                            }
                        } else {
                            // An empty page after the first only means the end was reached, so the
                            // existing rows stay and a toast says there is no more. On the first
                            // page, the no-data image replaces the list.
                            if (page > 1) {
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message), SyntheticsActivity.this);
                            } else {
                                data.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                            }
                        }
                    } else {
                        // Applies the same rule when the result body itself is null.
                        if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), SyntheticsActivity.this);
                        } else {
                            data.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    }
                } else {
                    // When the server reports failure, its error message and the generic failure
                    // text are passed to DebugUtils.convert, and the returned text is shown in a
                    // long toast before the failure screen.
                    Toast.makeText(SyntheticsActivity.this, DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
                    data.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
                }
            } catch (Exception e) {
                // The dialog was already dismissed at the top of this method, so only the toast
                // and the failure screen remain.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), SyntheticsActivity.this);
                data.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }
    };

}
