/*
 * Shows the user's training-room application records in a list and lets them apply for a room or
 * open the full record list. From a row they can start a live push or notify members about that
 * record. The list is reloaded from the train service on every onResume, and row callbacks read
 * the matching item from datas by position. Tapping notify stores that row's live id in liveId and
 * opens a confirm dialog. On confirm, notifyMember sends that id, and on success it shows a
 * short-lived dialog and reloads the list. Starting a push is refused with a toast while the NIM
 * client status counts as not logged in.
 */
package com.pelrefen.adclub.fragment.train;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.train.ApplyLiveActivity;
import com.pelrefen.adclub.activity.train.LiveRecordActivity;
import com.pelrefen.adclub.adapter.training.LiveApplyRecordAdapter;
import com.pelrefen.adclub.bean.training.LiveApplyRecordModel;
import com.pelrefen.adclub.fragment.BaseLazyFragment;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.live.activity.LiveActivity;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请培训
 */

public class LiveApplyFragment extends BaseLazyFragment implements View.OnClickListener {

    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private ListView mListView;
    private LiveApplyRecordAdapter mAdapter;
    /**
     * List shown by the adapter; getDataFromServer clears and refills it in place, and the row
     * callbacks read items from it by position.
     */
    private List<LiveApplyRecordModel.LiveApplyRecordBean> datas;

    private TextView applyRoomBtn;
    private LinearLayout moreRecordBtn;
    private View startLayout;

    /**
     * Live id of the row whose notify button was last tapped. It is written before the confirm
     * dialog opens and read later by notifyMember, and it stays empty until a row is tapped.
     */
    private String liveId = "";

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_live_apply,null);
        applyRoomBtn = (TextView)view.findViewById(R.id.live_apply_room_btn);
        moreRecordBtn = (LinearLayout)view.findViewById(R.id.live_apply_more_record_btn);
        mListView = (ListView)view.findViewById(R.id.live_apply_list_view);
        noDataLayout = (RelativeLayout)view.findViewById(R.id.live_apply_no_data_layout);
        noDataImage = (ImageView)view.findViewById(R.id.live_apply_no_data_image);

        startLayout = view.findViewById(R.id.start_layout);

        applyRoomBtn.setOnClickListener(this);
        moreRecordBtn.setOnClickListener(this);

        datas = new ArrayList<>();
        mAdapter = new LiveApplyRecordAdapter(datas,mActivity);
        mListView.setAdapter(mAdapter);
        mAdapter.setNotifyListener(new OnViewClickListener() {
            @Override
            public void onView(int positon) {
                // Stored in the field rather than passed along because the confirm click calls
                // notifyMember later, and notifyMember reads liveId.
                liveId = datas.get(positon).getLive_id();
                showNotifyMemberAlert();
            }
        });
        mAdapter.setStartListener(new OnViewClickListener() {
            @Override
            public void onView(int positon) {
                // The login check comes first, and only when it passes is LiveActivity launched
                // with the row's push url, id, teacher, cover, theme and room id.
                if (noLogin()){
                    HouToast.showLongToast(mContext,getString(R.string.land_net_easy_fail2));
                }else {
                    LiveActivity.start(mActivity, true, true, datas.get(positon).getLive_pushurl(), datas.get(positon).getLive_id(), datas.get(positon).getLive_teacher(), datas.get(positon).getLive_cover(), datas.get(positon).getLive_thememd5(), datas.get(positon).getRoomid());
                }
            }
        });
        return view;
    }

    /**
     * Reads the NIM client's current status code and treats the values 1, 7, 8, 9 and 11 as not
     * logged in. Every other value returns false, so the start callback goes ahead.
     */
    private boolean noLogin() {
        StatusCode code = NIMClient.getStatus();
        int state = code.getValue();
        if (state==1||state==7||state==8||state==9||state==11){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from ApplyLiveActivity or LiveRecordActivity shows
        // fresh records without a manual refresh.
        getDataFromServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.live_apply_room_btn: //申请培训
                startActivity(new Intent(mActivity, ApplyLiveActivity.class));
                break;
            case R.id.live_apply_more_record_btn: //更多记录
                startActivity(new Intent(mActivity, LiveRecordActivity.class));
                break;
        }
    }

    /**
     * 获取申请记录列表
     */
    private void getDataFromServer() {
        Subscriber<LiveApplyRecordModel> subscriber = new MySubscriber<LiveApplyRecordModel>(mActivity) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the no-data layout shows the load-fail image; the list items are not
                // touched here.
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(LiveApplyRecordModel liveApplyRecordModel) {
                // Hidden first, then shown again below with the no-data image if the response
                // carries no items.
                noDataLayout.setVisibility(View.GONE);


                // Only a non-null model with a non-empty list replaces datas. A null model, a null
                // list or an empty list goes to the no-data branch instead.
                if (liveApplyRecordModel!=null&&liveApplyRecordModel.getList()!=null&&liveApplyRecordModel.getList().size()>0){
                    datas.clear();
                    datas.addAll(liveApplyRecordModel.getList());
                    mAdapter.notifyDataSetChanged();
                }else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageResource(R.drawable.no_data);
                }

            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        // Logged before the token is put in, so the logged map holds only type. Moving this line
        // below the next put would print the token.
        HouLog.d("申请记录参数："+params.toString());
        // token 不写入日志
        params.put("token",SPUtils.getStringValue(mActivity.getApplicationContext(),"user_info","token", ""));

        MyApplication.rxNetUtils.getTrainService()
                .getApplyRecordList(params)
                .map(new BaseModelFunc<LiveApplyRecordModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 通知伞下会员
     */
    private void notifyMember() {
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(String string) {
                // On success it shows the confirmation dialog and reloads the records, so any
                // change to the notified row appears.
                dialogNew();
                getDataFromServer();
            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("live_id",liveId);
        HouLog.d("通知伞下会员参数："+params.toString());
        // token 不写入日志
        params.put("token",SPUtils.getStringValue(mActivity.getApplicationContext(),"user_info","token",""));

        MyApplication.rxNetUtils.getTrainService()
                .notifyLiveMember(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //    通知会员弹框
    private void showNotifyMemberAlert() {
        // A new dialog is built on each call with the MyDialog style. Cancel only dismisses it,
        // while confirm dismisses it first and then sends the request.
        final Dialog dialog = new Dialog(mActivity,R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.notify_member_alert_layout,null);
        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(view);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
//                请求服务器，通知会员参加会议
                notifyMember();
            }
        });
    }

    private void dialogNew(){
        final Dialog dialog = new Dialog(mActivity,R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.notify_member_success_layout,null);
        dialog.setContentView(view);
        dialog.show();

        // The Handler is created on the main thread, because dialogNew runs from onNext after
        // observeOn mainThread. After 3500 ms the dialog is dismissed only if it is still showing,
        // so one the user already closed is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        },3500);
    }
}
