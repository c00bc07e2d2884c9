/*
 * Lists the props for sale in a pull-to-refresh list and opens a purchase confirmation screen for
 * the tapped one. getPropInfo fetches the list on an io thread, refills propBeens in place for
 * PropAdapter, and switches to an empty-state layout with a failure or no-data image when there is
 * nothing to show. An item click copies the tapped entry's name, id, price and note into intent
 * extras for ConfirmBuyActivity.
 */
package com.pelrefen.adclub.fragment.prop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.prop.ConfirmBuyActivity;
import com.pelrefen.adclub.adapter.prop.PropAdapter;
import com.pelrefen.adclub.bean.prop.PropModel;
import com.pelrefen.adclub.fragment.BaseFragment;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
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

public class PropFragment extends BaseFragment {

    private PullableListView mListView;
    private PropAdapter mAdapter;
    /**
     * Empty-state layout, pull-down only, so a failed or empty load can be retried from it.
     */
    private PullToRefreshLayout noDataLayout;
    private PullToRefreshLayout refreshLayout;
    private PullableImageView noDataImage;

    /**
     * Backing list handed to mAdapter; it is refilled in place and followed by
     * notifyDataSetChanged.
     */
    private List<PropModel.PropBean> propBeens;

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_prop_mall, null);
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) view.findViewById(R.id.no_data_image);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mListView = (PullableListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnPullListener(new MyRefreshListener());
        noDataLayout.setOnPullListener(new MyRefreshListener());
        noDataLayout.setPullUpEnable(false);
        //设置惯性滑动的效果
        mListView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        refreshLayout.setPullUpEnable(true);  //可上下拉动刷新

        propBeens = new ArrayList<>();
        mAdapter = new PropAdapter(mContext, propBeens);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, ConfirmBuyActivity.class);
                intent.putExtra("name", propBeens.get(i).getTackle_name());
                intent.putExtra("id", propBeens.get(i).getTackle_id());
                intent.putExtra("price", propBeens.get(i).getTackle_price());
                intent.putExtra("note", propBeens.get(i).getNote());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        getPropInfo(refreshLayout);
    }

    /**
     * Pull-up reloads the whole list exactly as pull-down does; nothing is paged.
     */
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getPropInfo(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getPropInfo(pullToRefreshLayout);
        }
    }

    /**
     * 获取道具信息
     */
    private void getPropInfo(final PullToRefreshLayout refreshLayout) {
        // The layout passed in is the one whose indicator both callbacks finish, so the list or
        // the empty-state layout each stops its own spinner.
        Subscriber<PropModel> subscriber = new MySubscriber<PropModel>(mActivity) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
                showErrorInfo(e);
            }

            @Override
            public void onNext(PropModel propModel) {
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Example: 5 returned props replace the list; a null model or an empty list keeps
                // the previous items and shows the no-data image.
                if (propModel != null && propModel.getTackle_list().size() > 0) {
                    propBeens.clear();
                    propBeens.addAll(propModel.getTackle_list());
                    mAdapter.notifyDataSetChanged();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageResource(R.drawable.no_data);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        // 日志中不输出token
        Map<String, String> logged = new HashMap<>(params);
        logged.remove("token");
        HouLog.d("道具列表信息:" + logged.toString());
        // Runs the request on the io scheduler and delivers the callbacks on the main thread so
        // they can update views.
        MyApplication.rxNetUtils.getHomeService().getPropInfo(params)
                .map(new BaseModelFunc<PropModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
