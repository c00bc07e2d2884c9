/*
 * Shows a paged list of past live sessions with pull-down refresh and pull-up load-more, and opens
 * a tapped item in the video player. pageNo is shared state: onResume and pull-down reset it to 1,
 * and pull-up raises it. getDataFromServer sends pageNo as the page and rolls it back when a later
 * page fails or comes back empty. The pull layout that started a request is passed through, so
 * that same layout gets its refreshFinish result. A no-data layout, which can also be pulled, is
 * shown when the first page is empty or a request fails.
 */
package com.pelrefen.adclub.fragment.train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.training.LiveHistoryAdapter;
import com.pelrefen.adclub.bean.training.LiveHistoryModel;
import com.pelrefen.adclub.fragment.BaseLazyFragment;
import com.pelrefen.adclub.live.activity.NEVideoPlayerActivity;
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

/**
 * 历史直播
 */

public class LiveHistoryFragment extends BaseLazyFragment {

    private static final String TAG = "LiveHistoryFragment";

    private List<LiveHistoryModel.LiveHistoryBean> datas;
    private LiveHistoryAdapter mAdapter;

    /**
     * The page requested next, starting at 1. A page 1 response replaces the list, and higher
     * pages append to it.
     */
    private int pageNo = 1;
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;
    private PullToRefreshLayout listLayout;
    private PullableListView mListView;


    /**
     * Fixed player extras, on-demand media and software decoding, sent with every tapped item.
     */
    private String mediaType = "videoondemand";
    private String decodeType = "software";
    private String url = "";

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_live_history,null);
        noDataImage = (PullableImageView)view.findViewById(R.id.live_history_no_data_image);
        noDataLayout = (PullToRefreshLayout)view.findViewById(R.id.live_history_no_data_layout);
        listLayout = (PullToRefreshLayout)view.findViewById(R.id.live_history_list_layout);
        mListView = (PullableListView)view.findViewById(R.id.live_history_list_view);

        MyRefreshListener myRefreshListener = new MyRefreshListener();
        // Both layouts share one listener, but the no-data layout has pull-up turned off. From the
        // empty state the user can therefore only refresh page 1.
        noDataLayout.setOnPullListener(myRefreshListener);
        noDataLayout.setPullUpEnable(false);
        listLayout.setOnPullListener(myRefreshListener);
        listLayout.setPullDownEnable(true);
        listLayout.setPullUpEnable(true);

        datas = new ArrayList<>();
        mAdapter = new LiveHistoryAdapter(datas,mActivity);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the video url, cover and teacher of the tapped row from datas and hands
                // them to the player as intent extras.
                url = datas.get(position).getLive_video();
                Intent intent = new Intent(mActivity, NEVideoPlayerActivity.class);
                intent.putExtra("media_type", mediaType);
                intent.putExtra("decode_type", decodeType);
                intent.putExtra("videoPath", url);
                intent.putExtra("head", datas.get(position).getLive_cover());
                intent.putExtra("name", datas.get(position).getLive_teacher());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 and reloads through listLayout, so returning from the
        // player drops any pages loaded by pull-up.
        pageNo = 1;
        getDataFromServer(listLayout);
    }

    /**
     * 获取历史直播列表
     */
    private void getDataFromServer(final PullToRefreshLayout refreshLayout) {
        Subscriber<LiveHistoryModel> subscriber = new MySubscriber<LiveHistoryModel>(getActivity()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back a failed load-more so the next pull-up asks for the same page again;
                // pageNo never goes below 1 here.
                if (pageNo>1){
                    pageNo--;
                }
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                HouLog.d(TAG+"审核中任务列表onError",e.toString());
            }

            @Override
            public void onNext(LiveHistoryModel liveHistoryModel) {
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                // Cleared only for page 1 and only after a successful response, so a failed
                // refresh keeps the old items.
                if (pageNo==1){
                    datas.clear();
                }
                if (liveHistoryModel !=null&& liveHistoryModel.getLiveHistorylist()!=null&&liveHistoryModel.getLiveHistorylist().size()>0){
                    datas.addAll(liveHistoryModel.getLiveHistorylist());
                    HouLog.d(TAG,"返回数据个数: "+ liveHistoryModel.getLiveHistorylist().size());
                    HouLog.d(TAG,"列表数据个数: "+datas.size());
                }else {
                    // Handles an empty later page. For example, pull-up moves pageNo from 2 to 3
                    // and page 3 returns nothing; the toast shows and pageNo goes back to 2, so
                    // the next pull-up retries page 3. An empty page 1 shows the no-data image
                    // instead.
                    if (pageNo>1){
                        HouToast.showLongToast(getActivity(),getInfo(R.string.no_more_message));
                        pageNo--;
                    }else {
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                mAdapter.notifyDataSetChanged();
                HouLog.d(TAG+"页数：", String.valueOf(pageNo));
            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo)); // 页数
        params.put("type","2"); // 历史直播类型（固定为：2）
        HouLog.d(TAG,"点播参数："+params.toString());
        // token 不写入日志
        params.put("token",SPUtils.getStringValue(mActivity.getApplicationContext(),"user_info","token","")); //token

        MyApplication.rxNetUtils.getTrainService()
                .getLiveHistoryList(params)
                .map(new BaseModelFunc<LiveHistoryModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    @Override
    public void initData() {

    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Reset before the request so that onNext clears the list for page 1.
            pageNo = 1;
            getDataFromServer(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the request, and onNext or onError lowers it again if that page is
            // empty or fails.
            pageNo++;
            getDataFromServer(pullToRefreshLayout);
        }
    }
}
