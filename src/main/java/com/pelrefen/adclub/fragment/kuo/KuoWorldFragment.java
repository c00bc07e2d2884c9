/*
 * Shows a paged, pull-to-refresh list of items requested with kuotype 2, and opens a details
 * screen with the item's kuoid when a row is tapped. Pulling down on either layout resets pageNo
 * to 1, and pulling up on the list advances it. getListData then sends that page with the stored
 * token, and its main-thread callbacks either replace the list (page 1) or append to it, or show
 * the empty or failure image. pageNo, imagePaths and the adapter are shared by the pull listener
 * and the subscriber, so pageNo must be set before getListData reads it.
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

//阔·项目
public class KuoWorldFragment extends BaseLazyFragment {
    private PullToRefreshLayout refreshLayout, noDataLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    /**
     * The adapter holds this same list instance, so every clear or addAll here must be followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    private List<ImageBean.imageModel> imagePaths = new ArrayList<>();//阔·项目数据
    private KuoListAdapter mAdapter;//阔·项目适配器
    /**
     * 1-based page sent as "page". It is reset by onRefresh, raised by onLoadMore, and stepped
     * back by the callbacks when a later page fails or comes back empty.
     */
    private int pageNo = 1;//页码

    @Override
    public void onLazyLoad() {
        // The first load reports completion to refreshLayout even though no pull started it, so
        // refreshLayout must already have been found in initView.
        getListData(refreshLayout);
    }

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_kuo_world, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_world_refresh_layout);//刷新框架
        refreshListView = (PullableListView) view.findViewById(R.id.kuo_world_refresh_list_view);//刷新列表
        noDataImage = (PullableImageView) view.findViewById(R.id.kuo_world_no_data_image);//无数据图片
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.kuo_world_no_data_layout);//无数据布局
        RefreshListener refreshListener = new RefreshListener();
        //刷新监听器
        refreshLayout.setOnPullListener(refreshListener);
        // With pull-up off, the empty-state layout can only trigger onRefresh, which restarts at
        // page 1, so pageNo is never advanced from the empty state.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        // Built over imagePaths itself, not a copy, so the adapter sees items added later by
        // onNext.
        mAdapter = new KuoListAdapter(imagePaths, getActivity());
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), KuoListDetailsActivity.class);
                // position indexes the whole accumulated list; for example, with two pages of 10
                // loaded, position 12 is the third item of page 2.
                String kuoid = imagePaths.get(position).getKuoid();
                intent.putExtra("id", kuoid);
                startActivity(intent);
            }
        });

        return view;
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            // Passes the layout that was actually pulled, so refreshFinish is sent to that layout
            // and not always to the list's.
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request; onNext undoes this when the page is empty, and
            // onError when the request fails.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the callbacks below finish whichever
     * layout started the request.
     */
    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<ImageBean> subscriber = new MySubscriber<ImageBean>(getActivity()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
                // Steps back an advanced page so the next pull-up asks for it again; for example,
                // loading page 3 fails and pageNo returns to 2. A failed page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }

                noDataImage.setImageResource(R.drawable.loading_fail);//加载失败图片
                HouLog.d("阔·项目onError", e.toString());
            }

            @Override
            public void onNext(ImageBean listModel) {
                // Hidden for any response, including a null body; the empty-page-1 branch below
                // shows it again.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新成功
                if (listModel != null) {
                    if (listModel.getKuolist() != null && listModel.getKuolist().size() > 0) {
                        // Page 1 replaces the old rows, so a refresh after three pages starts over
                        // from the server's first page.
                        if (pageNo == 1) {
                            imagePaths.clear();
                        }
                        imagePaths.addAll(listModel.getKuolist());
                        mAdapter.notifyDataSetChanged();
                    } else {//没有更多列表
                        // An empty later page means the end was reached; for example, page 4 comes
                        // back empty and pageNo returns to 3, keeping the loaded rows.
                        if (pageNo > 1) {
                            HouToast.showLongToast(getActivity(), getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        };

        Map<String, String> params = new HashMap<>();
        // The token is read from the "user_info" preferences, with an empty string when none is
        // stored.
        params.put("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        //2：阔·项目
        params.put("kuotype", "2");
        // Copied without the token so that the logged parameters leave it out.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("阔·项目请求参数：" + logParams.toString());
        // The request runs on the io scheduler and BaseModelFunc maps the response, and the
        // callbacks run on the main thread because they change views.
        MyApplication.rxNetUtils.getChallengeService()
                .getKuoProjectList(params)
                .map(new BaseModelFunc<ImageBean>())
                .subscribeOn(Schedulers.io())//这个方法执行在被观察者run的上下文中
                .observeOn(AndroidSchedulers.mainThread())//指定线程执行订阅者的onNext/onCompleted/onError
                .subscribe(subscriber);
    }

    @Override
    public void initData() {

    }
}
