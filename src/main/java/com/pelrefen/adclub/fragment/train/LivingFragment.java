/*
 * Shows the live rooms that the server returns for type "1", and lets the user book a row or enter
 * it. Every onResume calls getDataFromServer, which empties the shared datas list and refills it
 * in place, then tells the adapter. The adapter's two row callbacks look up their position in
 * datas. The notify callback calls subscribeLive, which reloads the list on success, and the
 * see-live callback opens LiveActivity as a viewer. Failures in either request show MySubscriber's
 * toast first.
 */
package com.pelrefen.adclub.fragment.train;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.training.LivingAdapter;
import com.pelrefen.adclub.bean.training.LivingModel;
import com.pelrefen.adclub.fragment.BaseLazyFragment;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.live.activity.LiveActivity;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间: lives that are on now or about to start; subscribe to an upcoming one, or watch one that is on.
 */
public class LivingFragment extends BaseLazyFragment {

    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private ListView mListView;
    private LivingAdapter mAdapter;
    /**
     * This is the one list given to LivingAdapter. It is only cleared and refilled, never
     * replaced, because a new list object would leave the adapter showing the old one.
     */
    private List<LivingModel.LivingBean> datas;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_living, null);
        mListView = (ListView) view.findViewById(R.id.living_list_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.living_no_data_layout);
        noDataImage = (ImageView) view.findViewById(R.id.living_no_data_image);

        // Created before the adapter and both listeners, so every position they pass back refers
        // to this list.
        datas = new ArrayList<>();
        mAdapter = new LivingAdapter(datas, mActivity);
        mListView.setAdapter(mAdapter);
        mAdapter.setNotifyListener(new OnViewClickListener() {
            @Override
            public void onView(int position) {
                // The position comes from the adapter and is read against datas as it is at the
                // moment of the click.
                subscribeLive(datas.get(position).getLive_id());
            }
        });
        mAdapter.setSeeLiveListener(new OnViewClickListener() {
            @Override
            public void onView(int position) {
                // Opens the room as a viewer (isAnchor false) of a video live (isVideo true),
                // passing the row's pull address as the url.
                LivingModel.LivingBean bean = datas.get(position);
                // 观众端: 拉流地址
                LiveActivity.start(mActivity, false, true, bean.getLive_rtmpppullurl(), bean.getLive_id(), bean.getLive_teacher(), bean.getLive_cover(), bean.getLive_thememd5(), bean.getRoomid());
            }
        });
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so coming back from LiveActivity or
        // another page refreshes the rows.
        getDataFromServer();
    }

    /**
     * 获取直播列表
     */
    private void getDataFromServer() {
        Subscriber<LivingModel> subscriber = new MySubscriber<LivingModel>(mActivity) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The toast comes from super. datas is not cleared here, so rows from an earlier
                // load stay in the adapter under the failure image.
                super.onError(e);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(LivingModel livingModel) {
                // Hidden first and shown again below only for an empty reply. A null model, a null
                // list and an empty list all count as empty and get the no_data image.
                noDataLayout.setVisibility(View.GONE);
                // Cleared before the refill so a reload never doubles the rows, and so an empty
                // reply also removes the old ones.
                datas.clear();
                if (livingModel != null && livingModel.getLivingList() != null && livingModel.getLivingList().size() > 0) {
                    datas.addAll(livingModel.getLivingList());
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageResource(R.drawable.no_data);
                }
                mAdapter.notifyDataSetChanged();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("type", "1"); // 直播间类型（历史直播为 2）
        // The log line runs before the token is put in, so the logged map holds only type.
        HouLog.d("直播列表参数：" + params.toString());
        params.put("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));

        // The request runs on the io scheduler, and BaseModelFunc either unwraps the result or
        // throws. The reply is then delivered on the main thread, because the subscriber changes
        // views.
        MyApplication.rxNetUtils.getTrainService()
                .getLivingList(params)
                .map(new BaseModelFunc<LivingModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 预约直播, then reload so the row shows it as subscribed
     */
    private void subscribeLive(String liveId) {
        // There is no onError override, so a failed booking only shows MySubscriber's toast and
        // the list is not reloaded.
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String string) {
                showMsg(getInfo(R.string.live_subscribe_success));
                // Fetches the whole list again so the booked row shows its new state.
                getDataFromServer();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId);
        // As in getDataFromServer, the token is added after logging.
        HouLog.d("预约直播参数：" + params.toString());
        params.put("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));

        MyApplication.rxNetUtils.getTrainService()
                .subscribeLive(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
