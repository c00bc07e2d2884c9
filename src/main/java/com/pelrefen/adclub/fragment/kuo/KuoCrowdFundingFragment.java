/*
 * Shows a paged list of crowdfunding items fetched from the server, where pulling down reloads
 * from page 1 and pulling up asks for the next page. The shared pageNo is changed by
 * RefreshListener before each request, and the subscriber's callbacks step it back when a later
 * page fails or comes back empty. Each response is merged into datas, the list the adapter was
 * built with, and an empty-state layout with its own pull-to-refresh covers failures and empty
 * first pages. Tapping an item opens a detail screen for a result, and returning from it reloads
 * from page 1.
 */
package com.pelrefen.adclub.fragment.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.CrowdFundingDetailActivity;
import com.pelrefen.adclub.adapter.kuo.KuoCrowdFundingAdapter;
import com.pelrefen.adclub.bean.kuo.KuoCrowdFundingResultBean;
import com.pelrefen.adclub.fragment.BaseLazyFragment;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KuoCrowdFundingFragment extends BaseLazyFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;

    private KuoCrowdFundingAdapter mAdapter;
    /**
     * Backing list handed to the adapter; onNext clears it only when page 1 arrives and otherwise
     * appends, so the list grows page by page.
     */
    private List<KuoCrowdFundingResultBean.CrowdFundingBean> datas = new ArrayList<>();
    /**
     * One-based page number sent as "page". For example, on page 2 a pull-up makes it 3; if page 3
     * is empty or fails it drops back to 2, so the next pull-up asks for 3 again.
     */
    private int pageNo = 1;

    @Override
    public void onLazyLoad() {
        // The first load goes through the main list layout with pageNo still 1, so its result
        // replaces the list.
        getListData(refreshLayout);
    }

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_kuo_project, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_project_refresh_layout);
        refreshListView = (PullableListView) view.findViewById(R.id.kuo_project_refresh_list_view);
        noDataImage = (PullableImageView) view.findViewById(R.id.kuo_project_no_data_image);
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_project_no_data_layout);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The empty-state layout allows only pull-down, which resets to page 1; a next page cannot
        // be asked for while nothing is listed.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);

        mAdapter = new KuoCrowdFundingAdapter(datas, mActivity);
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, CrowdFundingDetailActivity.class);
                // The click position is used directly as an index into datas, so the list must
                // hold exactly the rows the adapter shows.
                intent.putExtra("subscribeId", datas.get(position).getCrowdfunding_id());
                // The fragment itself starts the activity so the result comes back to this
                // fragment's onActivityResult.
                KuoCrowdFundingFragment.this.startActivityForResult(intent, 1000);
            }
        });
        return view;
    }

    @Override
    public void initData() {

    }


    /**
     * The parameter is the layout the user pulled (main list or empty state), so refreshFinish
     * ends that layout's animation; it hides the field of the same name.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<KuoCrowdFundingResultBean> subscriber = new MySubscriber<KuoCrowdFundingResultBean>(mActivity) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the empty-state layout is shown with the failure image, whatever page
                // was asked for, and a pull-up page is stepped back so it is asked for again.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(KuoCrowdFundingResultBean resultBean) {
                // Any successful response hides the empty state first; the branches below show it
                // again only when page 1 has no items.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (resultBean != null) {
                    if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                        // Page 1 replaces the old rows so a refresh does not duplicate them.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(resultBean.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end was reached: the user is told and
                        // pageNo is undone.
                        if (pageNo > 1) {
                            HouToast.showLongToast(getActivity(), getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result is handled the same way as an empty list.
                    if (pageNo > 1) {
                        HouToast.showLongToast(mActivity, getInfo(R.string.no_more_message));
                        pageNo--;
                    } else {
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        HouLog.d("阔·项目请求参数：" + params.toString());
        // The request runs on an IO thread and the callbacks run on the main thread, where they
        // change views and the adapter.
        MyApplication.rxNetUtils.getChallengeService()
                .getKuoCrowdList(params)
                .map(new BaseModelFunc<KuoCrowdFundingResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return reloads page 1, whatever the request or result code, into the main list
        // layout.
        pageNo = 1;
        getListData(refreshLayout);
    }
}
