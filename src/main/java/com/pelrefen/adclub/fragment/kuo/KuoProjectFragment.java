/*
 * Shows a paged, pull-to-refresh list of items fetched with the stored token, the page number and
 * a fixed "kuotype" of "1". The first page loads on lazy load. Pulling down reloads page 1 and
 * pulling up asks for the next page, and both layouts share one listener. The request runs on the
 * IO scheduler and its result is handled on the main thread. Page 1 replaces imagePaths and later
 * pages append to it; a failed or empty later page steps pageNo back. Tapping a row opens
 * KuoListDetailsActivity with that item's id.
 */
package com.pelrefen.adclub.fragment.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.KuoListDetailsActivity;
import com.pelrefen.adclub.adapter.kuo.KuoListAdapter;
import com.pelrefen.adclub.bean.kuo.ImageBean;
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

public class KuoProjectFragment extends BaseLazyFragment {

    /**
     * The refresh layout.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * The refresh list view.
     */
    private PullableListView refreshListView;
    /**
     * The no data image.
     */
    private PullableImageView noDataImage;
    /**
     * The no data layout.
     */
    private PullToRefreshLayout noDataLayout;
    /**
     * The mAdapter.
     */
    private KuoListAdapter mAdapter;
    /**
     * The image paths.
     */
    private List<ImageBean.imageModel> imagePaths = new ArrayList<ImageBean.imageModel>();
    /**
     * The page no.
     */
    private int pageNo = 1;

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_kuo_project, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_project_refresh_layout);
        refreshListView = (PullableListView) view.findViewById(R.id.kuo_project_refresh_list_view);
        noDataImage = (PullableImageView) view.findViewById(R.id.kuo_project_no_data_image);
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_project_no_data_layout);

        RefreshListener listener = new RefreshListener();
        refreshLayout.setOnPullListener(listener);
        // The placeholder layout only supports pull-down, so an empty screen can be refreshed but
        // not paged.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(listener);
        mAdapter = new KuoListAdapter(imagePaths, getActivity());
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), KuoListDetailsActivity.class);
                // The position indexes imagePaths directly, which is the list the adapter shows.
                intent.putExtra("id", imagePaths.get(position).getKuoid());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyLoad() {
        // The first load uses pageNo as it stands, which is 1 unless a pull already changed it.
        getListData(refreshLayout);
    }


    /**
     * Refresh listener.
     */
    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // If page 3 comes back empty or fails, pageNo drops back to 2, so the next pull asks
            // for page 3 again.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }


    /**
     * Gets the list data.
     *
     * @param refreshLayout the refresh layout
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        // A new subscriber is built per request and captures the layout that was pulled, so that
        // layout is the one whose refresh is finished.
        Subscriber<ImageBean> subscriber = new MySubscriber<ImageBean>(getActivity()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the no-data layout covers the list even when earlier pages were loaded,
                // and a load-more increment is stepped back.
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // Page 1 is never stepped below 1; a page-1 error only shows the failure image.
                if (pageNo > 1) {
                    pageNo--;
                }
                noDataImage.setImageResource(R.drawable.loading_fail);
                HouLog.d("阔·项目onError", e.toString());
            }

            @Override
            public void onNext(ImageBean imageBean) {
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // A null body only hides the placeholder and ends the refresh, leaving the list
                // unchanged.
                if (imageBean != null) {
                    if (imageBean.getKuolist() != null && imageBean.getKuolist().size() > 0) {
                        if (pageNo == 1) {
                            // Page 1 clears first, so a pull-down refresh replaces the list
                            // instead of appending duplicates.
                            imagePaths.clear();
                        }
                        imagePaths.addAll(imageBean.getKuolist());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (pageNo > 1) {
                            HouToast.showLongToast(getActivity(), getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            // An empty first page shows the no-data image over the list without
                            // clearing items loaded earlier.
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        params.put("kuotype", "1");
        HouLog.d("阔·项目请求参数：" + params.toString());
        MyApplication.rxNetUtils.getChallengeService().getKuoProjectList(params)
                .map(new BaseModelFunc<ImageBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
