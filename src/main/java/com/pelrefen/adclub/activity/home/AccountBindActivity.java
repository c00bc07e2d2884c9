/*
 * Shows the accounts bound to the current user and lets each row be bound through the server.
 * initView puts the shared datas list into a BindAccountAdapter and routes the adapter's bind
 * callback, with a row position, to bindAccount. loadData calls getDetailsData, which fetches the
 * details with the stored token and hands them to setDetailsData. bindAccount sends the token and
 * that row's userid, and on success calls getDetailsData again, so the list always reflects the
 * server after a bind. Network work runs on the io scheduler, and every callback runs on the main
 * thread, where the views and the list are changed.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.BindAccountAdapter;
import com.pelrefen.adclub.bean.kuo.KuoListDetailsBean;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.customview.ScollListView;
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
 *
 * 账号绑定界面
 *
 */
public class AccountBindActivity extends BaseActivity {


    private ImageView backBtn;

    private TextView mTitleTv;
    private ScollListView mListView;
    private BindAccountAdapter mAdapter;
    /**
     * The same list object is given to the adapter in initView, so setDetailsData refills it in
     * place and then calls notifyDataSetChanged on that adapter.
     */
    private List<KuoListDetailsBean.BindAccountBean> datas = new ArrayList<>();
    private String kuoId = "";
    private TextView unbindTv;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title);
        mListView = (ScollListView) findViewById(R.id.bind_account_list_view);
        unbindTv = (TextView) findViewById(R.id.unbind_tv);
        mAdapter = new BindAccountAdapter(datas, this);

        mListView.setAdapter(mAdapter);

        backBtn.setOnClickListener(this);

        Intent intent = getIntent();
        // Read from the "id" extra of the starting intent; it is null when the caller did not
        // supply it.
        kuoId = intent.getStringExtra("id");


        // The adapter reports only a row index, so bindAccount looks up the row in datas and must
        // run while datas still holds the rows the adapter shows.
        mAdapter.setOnBindListener(new BindAccountAdapter.OnBindListener() {
            @Override
            public void bindListener(int position) {
                bindAccount(position);
            }
        });
    }

    @Override
    public void loadData() {
        getDetailsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //绑定接口
    private void bindAccount(int position) {
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);

                showErrorInfo(e);
            }

            @Override
            public void onNext(CommonModel commonModel) {
                // The loading dialog is dismissed here, but getDetailsData opens it again at once
                // for the reload.
                dismissLoadingDialog();

                // A successful bind refetches the whole list rather than patching one row, so the
                // screen shows the server's new binding state.
                getDetailsData();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The position comes from the adapter and indexes the current datas; a position past its
        // end would throw here.
        params.put("userid", datas.get(position).getUserid());
        // Only the parameter names are logged, so the token value stays out of the log.
        HouLog.d("TAG", "阔项目详情请求参数：" + params.keySet().toString());
        // The request runs on an io thread and the subscriber runs on the main thread, which lets
        // onNext and onError touch views and the dialog.
        myApp.rxNetUtils.getChallengeService().bindAccount(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //数据请求
    private void getDetailsData() {
        showLoadingDialog();
        Subscriber<KuoListDetailsBean> subscriber = new MySubscriber<KuoListDetailsBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(KuoListDetailsBean kuoListDetailsBean) {
                dismissLoadingDialog();
                // A null body only closes the dialog and leaves the list as it was.
                if (kuoListDetailsBean != null) {
                    //填充数据
                    setDetailsData(kuoListDetailsBean);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

        HouLog.d("TAG", "阔项目详情请求参数：" + params.keySet().toString());
        myApp.rxNetUtils.getChallengeService().getDetailsData(params)
                .map(new BaseModelFunc<KuoListDetailsBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //展现数据
    private void setDetailsData(KuoListDetailsBean result) {

        // A null or empty bindaccount list shows the "unbind" text instead of the list view; datas
        // is not cleared in that branch.
        if (result.getBindaccount() != null && result.getBindaccount().size() > 0) {
            unbindTv.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            datas.clear();
            datas.addAll(result.getBindaccount());
            mAdapter.notifyDataSetChanged();
        } else {
            unbindTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }


}
