/*
 * Lists records fetched page by page from api.php/home/crowdfunding/myPush with type "3", shown
 * through PushingAdapter over mData. onResume and pull-down reset pageNo to 1, clear mData and
 * call getData, while pull-up calls getData with no reset so the next page is appended.
 * getDataListener parses the reply and either appends rows and advances pageNo or swaps the list
 * layout for the empty-state layout. Errors show that same layout with a failure image.
 */
package com.pelrefen.adclub.fragment.wallet;

import android.view.View;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.digitalwallet.PushingAdapter;
import com.pelrefen.adclub.bean.digitalwallet.PushingResultBean;
import com.pelrefen.adclub.fragment.BaseFragment;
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

public class PushCancelFragment extends BaseFragment {

    private PullableListView mListView;
    private PushingAdapter pushingAdapter;
    /**
     * Backing list shared with PushingAdapter; rows appear only after items are added here and
     * notifyDataSetChanged runs.
     */
    private List<PushingResultBean.PushingBean> mData;

    private PullToRefreshLayout noDataLayout, refreshLayout;
    private PullableImageView noDataImage;
    /**
     * Page to request next; it rises by one only after a non-empty page has been appended.
     */
    private int pageNo = 1;
    private Boolean isLoad = false;

    @Override
    public View initView() {

        View view = mInflater.inflate(R.layout.fragment_push, null);
        noDataImage = (PullableImageView) view.findViewById(R.id.no_data_image);
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.no_data_layout);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mListView = (PullableListView) view.findViewById(R.id.list_view);

        MyRefreshListener listener = new MyRefreshListener();
        noDataLayout.setOnPullListener(listener);
        // The empty-state layout allows pull-down only, so from there the user can reload page 1
        // but cannot load more.
        noDataLayout.setPullUpEnable(false);
        refreshLayout.setOnPullListener(listener);
        mData = new ArrayList<>();
        pushingAdapter = new PushingAdapter(mData, mActivity);
        mListView.setAdapter(pushingAdapter);

        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Clears mData before reloading page 1, so each return to the fragment shows fresh rows
     * instead of appending a second copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        mData.clear();
        pageNo = 1;
        getData();
        // These calls do not wait on the reply; rows are added only in getDataListener.
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        noDataLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pushingAdapter.notifyDataSetChanged();
    }

    /**
     * Sends three values to RequestNet, with getDataListener receiving the reply: the token stored
     * under "user_info" (empty string if absent), pageNo as text, and the fixed type "3".
     */
    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams param1 = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        RequestParams param2 = new RequestParams("page", pageNo + "");
        RequestParams param3 = new RequestParams("type", "3");
        list.add(param1);
        list.add(param2);
        list.add(param3);
        new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list,
                "api.php/home/crowdfunding/myPush", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // Any exception while parsing or updating views goes to the catch, which shows the
            // failure image.
            try {
                Result<PushingResultBean> result = GsonUtil.processJson(jsonObject, PushingResultBean.class);
                // A null result changes nothing beyond the dismissed dialog; the views keep their
                // previous state.
                if (result != null) {
                    if (result.getResult() != null) {
                        if (result.getResult().getPush_list() != null && result.getResult().getPush_list().size() > 0) {
                            mData.addAll(result.getResult().getPush_list());
                            pushingAdapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Ten rows count as a full page. A reply of 7 rows turns pull-up off,
                            // while 10 rows keep it on and move pageNo from 1 to 2.
                            if (result.getResult().getPush_list().size() < 10) {
                                refreshLayout.setPullUpEnable(false);
                            } else {
                                refreshLayout.setPullUpEnable(true);
                            }
                            noDataLayout.setVisibility(View.GONE);
                            pageNo++;
                        } else {
                            // A pageNo above 1 means earlier rows are on screen, so an empty later
                            // page only shows the no-more toast. On page 1 the view switches to
                            // the no_data image. After a full page 1, an empty page 2 gives the
                            // toast.
                            if (pageNo > 1) {
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message), mActivity);
                                isLoad = false;
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.no_data));
                            }
                        }
                    } else {
                        // A missing result object is handled like an empty push_list.
                        if (pageNo > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), mActivity);
                            isLoad = false;
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.no_data));
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), mActivity);

                refreshLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        // Leaves pageNo and mData unchanged; pull-down on the empty-state layout then reloads from
        // page 1.
        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), mActivity);
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    /**
     * One instance serves both layouts, so pulling down on either runs the same reload.
     */
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mData.clear();
            pageNo = 1;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noDataLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            pushingAdapter.notifyDataSetChanged();
        }

        /**
         * Unlike onRefresh, this keeps pageNo and mData. getData then requests the page after the
         * last appended one, and the new rows follow the existing ones.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            isLoad = true;
            getData();
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            noDataLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            pushingAdapter.notifyDataSetChanged();
        }
    }
}
