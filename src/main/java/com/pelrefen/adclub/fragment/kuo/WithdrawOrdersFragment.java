/*
 * Shows a paged, pull-to-refresh list of withdrawal orders and opens the shared order details
 * screen with type "1" and the order id for a tapped row. Pulling down resets pageNo to 1, pulling
 * up advances it, and every resume reloads page 1. getListData sends the page, token and ordertype
 * 1, and on the main thread replaces (page 1) or appends to datas, or shows the no_order image on
 * an empty list or a failure. The first lazy load shows a loading dialog, and both callbacks
 * dismiss it.
 */
package com.pelrefen.adclub.fragment.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.TransactionOrderDetailsActivity;
import com.pelrefen.adclub.adapter.kuo.WithdrawOrderAdapter;
import com.pelrefen.adclub.bean.kuo.TransactionOrderModel;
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

//提现订单
public class WithdrawOrdersFragment extends BaseLazyFragment {
    private PullToRefreshLayout refreshLayout, noDataLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    /**
     * Shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<TransactionOrderModel.TransactionOrderBean> datas = new ArrayList<>();
    /**
     * 1-based page number sent as "page", read by getListData when the request is built.
     */
    private int pageNo = 1;
    private WithdrawOrderAdapter mAdapter;

    @Override
    public void onLazyLoad() {
        // Both onNext and onError close this dialog, so it ends with the first response either
        // way.
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public View initView() {
        // Uses the fragment_transaction_orders layout, whose view ids match those looked up below.
        View view = mInflater.inflate(R.layout.fragment_transaction_orders, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.transaction_order_refresh_layout);//刷新框架
        refreshListView = (PullableListView) view.findViewById(R.id.transaction_order_refresh_list_view);//刷新列表
        noDataImage = (PullableImageView) view.findViewById(R.id.transaction_order_no_data_image);//无数据图片
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.transaction_order_no_data_layout);//无数据布局
        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // With pull-up off, the empty-state layout can only trigger onRefresh, which restarts at
        // page 1.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        // Built over datas itself, so rows added in onNext appear once notified.
        mAdapter = new WithdrawOrderAdapter(datas, getActivity());
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransactionOrderDetailsActivity.class);
                // position spans every loaded page; for example, with one page of 10 and part of a
                // second, position 10 is the first order of page 2.
                String orderId = datas.get(position).getOrderid();
                // "1" tells the details screen the row came from this list; recharge rows pass
                // "0".
                intent.putExtra("type", "1");
                intent.putExtra("id", orderId);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The parameter hides the field, so each callback finishes the layout passed in by the caller.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<TransactionOrderModel> subscriber = new MySubscriber<TransactionOrderModel>(getActivity()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Closed before the failure state is shown so the dialog does not cover it.
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                // Steps an advanced page back; for example, loading page 3 fails and pageNo
                // returns to 2, so the next pull-up retries page 3.
                if (pageNo > 1) {
                    pageNo--;
                }

                noDataImage.setImageResource(R.mipmap.no_order);
                HouLog.d("提现订单onError", e.toString());
            }

            @Override
            public void onNext(TransactionOrderModel transactionOrderModel) {
                // Closed on every response, including a null body, which leaves the rows as they
                // were.
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新成功
                if (transactionOrderModel != null) {
                    if (transactionOrderModel.getOrderList() != null && transactionOrderModel.getOrderList().size() > 0) {
                        // Page 1 replaces the rows, which is why onResume and onRefresh reset
                        // pageNo first.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(transactionOrderModel.getOrderList());
                        mAdapter.notifyDataSetChanged();
                    } else {//没有更多列表
                        // An empty later page marks the end of the list; for example, page 5 comes
                        // back empty and pageNo returns to 4, keeping the loaded rows.
                        if (pageNo > 1) {
                            HouToast.showLongToast(getActivity(), getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.mipmap.no_order);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        };

        Map<String, String> params = new HashMap<>();
        // The token comes from the "user_info" preferences, with an empty string when none is
        // stored.
        params.put("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        params.put("ordertype", "1");
        // A copy without the token is logged, so the token does not appear in the log.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("提现订单请求参数：" + logParams.toString());
        // The request runs on the io scheduler and BaseModelFunc maps the response, while the
        // callbacks run on the main thread because they change views.
        MyApplication.rxNetUtils.getChallengeService()
                .getWithdrawOrderList(params)
                .map(new BaseModelFunc<TransactionOrderModel>())
                .subscribeOn(Schedulers.io())//这个方法执行在被观察者run的上下文中
                .observeOn(AndroidSchedulers.mainThread())//指定线程执行订阅者的onNext/onCompleted/onError
                .subscribe(subscriber);
    }

    @Override
    public void initData() {

    }

    /**
     * Reloads page 1 on every resume, for example after coming back from order details, so the
     * list is rebuilt rather than extended.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        getListData(refreshLayout);
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request; a failed request steps it back.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
