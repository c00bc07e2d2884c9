/*
 * Shows the user's own props in a pull-to-refresh list and runs an account action chosen by the
 * tapped prop. getPropInfo fetches the list off the main thread and refills mineBeens, which
 * MineAdapter displays. The adapter's click callback reads the prop's tackle_id and either opens
 * AccountCenterActivity or opens one of four input dialogs. Each dialog's confirm button stores
 * the typed account in accountStr and then calls its request method, which reads propId and
 * accountStr, so both fields are set before the request is built. A successful action calls
 * initData to reload the list.
 */
package com.pelrefen.adclub.fragment.prop;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.AccountCenterActivity;
import com.pelrefen.adclub.adapter.prop.MineAdapter;
import com.pelrefen.adclub.bean.prop.MineModel;
import com.pelrefen.adclub.fragment.BaseFragment;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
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

public class MineFragment extends BaseFragment {
    /**
     * Shown instead of the list when a load fails or returns no props; it has its own pull
     * listener so the user can pull down to retry from the empty state.
     */
    private PullToRefreshLayout noDataLayout;
    private PullToRefreshLayout refreshLayout;
    private PullableListView mListView;
    private MineAdapter mAdapter;
    private PullableImageView noDataImage;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and notifyDataSetChanged must follow each change.
     */
    private List<MineModel.MineBean> mineBeens;

    /**
     * tackle_id of the last tapped prop, set in the click callback and read later when the unbind,
     * logout and super-unbind requests are built.
     */
    private String propId;
    /**
     * Account name from the most recently confirmed dialog; the request methods read it, so it
     * must be assigned before they run.
     */
    private String accountStr;

    @Override
    public View initView() {
        // Inflated with a null parent, so it is not attached to any container here and is returned
        // for the base class to use.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_prop_mine, null);
        noDataLayout = (PullToRefreshLayout) view.findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) view.findViewById(R.id.no_data_image);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mListView = (PullableListView) view.findViewById(R.id.list_view);
        // Two separate listener instances, but both run the same full reload through getPropInfo.
        refreshLayout.setOnPullListener(new MyRefreshListener());
        noDataLayout.setOnPullListener(new MyRefreshListener());
        // The empty-state layout allows only pull-down, while the list allows both directions.
        noDataLayout.setPullUpEnable(false);
        //设置惯性滑动的效果
        mListView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        refreshLayout.setPullUpEnable(true);  //可上下拉动刷新
        mineBeens = new ArrayList<>();
        // The adapter is given mineBeens itself, so later clear and addAll calls on this list are
        // what it shows.
        mAdapter = new MineAdapter(mContext, mineBeens);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onView(int positon) {
                // The position is used directly as an index into mineBeens, so it must match the
                // adapter's row order.
                propId = mineBeens.get(positon).getTackle_id();
                // Example: a prop whose tackle_id is "4" opens the thaw dialog; any id other than
                // "1" to "6" matches no case and nothing happens.
                switch (propId) {
                    case "1":
                    case "2":
                        startActivity(new Intent(mActivity, AccountCenterActivity.class));
                        // Finishing the host activity after starting AccountCenterActivity removes
                        // this screen from the back stack, so back does not return here.
                        mActivity.finish();
                        break;
                    case "3"://解绑
                        unbindDialog();
                        break;
                    case "4"://解冻
                        thawDialog();
                        break;
                    case "5"://注销
                        logoutDialog();
                        break;
                    case "6"://超级解绑
                        superUnbindDialog();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The first load reports its end to the list's layout, not to the empty-state one.
        getPropInfo(refreshLayout);
    }

    /**
     * Pull-up calls the same full reload as pull-down; no page or offset is sent, so loading more
     * fetches the whole list again.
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
     * 日志用的参数, 不含token
     */
    private static String logParams(Map<String, String> params) {
        // Works on a copy so removing the token only affects the logged text; the caller's map
        // keeps the token for the request.
        Map<String, String> logged = new HashMap<>(params);
        logged.remove("token");
        return logged.toString();
    }

    /**
     * 获取我的道具信息
     */
    private void getPropInfo(final PullToRefreshLayout refreshLayout) {
        // The layout passed in is the one whose pull indicator is finished in both callbacks, so a
        // pull on the empty-state layout stops its own spinner rather than the list's.
        Subscriber<MineModel> subscriber = new MySubscriber<MineModel>(mActivity) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // FAIL ends the pull animation in its failed state; the empty-state layout is then
                // shown with the failure image, so pull-down stays available for a retry.
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.loading_fail);
                showErrorInfo(e);
            }

            @Override
            public void onNext(MineModel mineModel) {
                // Hidden first so a success after an earlier failure brings the list back; the
                // else branch shows it again when nothing usable came back.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Example: a response with 3 props replaces the list with those 3; a null model or
                // an empty list leaves the old items in mineBeens and only shows the no-data
                // image.
                if (mineModel != null && mineModel.getTackle_list().size() > 0) {
                    mineBeens.clear();
                    mineBeens.addAll(mineModel.getTackle_list());
                    mAdapter.notifyDataSetChanged();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageResource(R.drawable.no_data);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        HouLog.d("我的道具列表信息:" + logParams(params));
        // The request is made on the io scheduler and the callbacks are delivered on the Android
        // main thread, so they can update views; each response passes through BaseModelFunc before
        // it reaches the subscriber.
        MyApplication.rxNetUtils.getHomeService().getMinePropInfo(params)
                .map(new BaseModelFunc<MineModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 解绑会员dialog
     */
    private void unbindDialog() {
        // All four action dialogs inflate layout_unbind_member and differ only in title, which
        // sections are visible, and the request fired on confirm; this one keeps the layout's own
        // title.
        final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_unbind_member, null);
        final EditText account = (EditText) view.findViewById(R.id.unbind_account_et);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        dialog.setContentView(view);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast; TextUtils.isEmpty checks
                // only for null or zero length, so text made only of spaces is accepted and sent.
                accountStr = account.getText().toString();
                if (TextUtils.isEmpty(accountStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_user_name));
                } else {
                    dialog.dismiss();
                    // The input dialog is dismissed first, then unbindAccount shows its loading
                    // dialog.
                    unbindAccount();
                }
            }
        });
    }

    /**
     * 解绑账号
     */
    private void unbindAccount() {
        // The loading dialog shown here is dismissed in both onNext and onError, before anything
        // else those callbacks do.
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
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
            public void onNext(String string) {
                dismissLoadingDialog();
                // Reloads the prop list through initData, which reports its end to the list's
                // refresh layout.
                initData();
                HouToast.showLongToast(mContext, getInfo(R.string.unbind_success));
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mContext, "user_info", "token", ""));
        // propId comes from the prop tapped earlier and accountStr from the dialog just confirmed.
        params.put("tackle_id", propId);
        params.put("account", accountStr);
        HouLog.d("解封账号:" + logParams(params));
        MyApplication.rxNetUtils.getHomeService().unbindAccount(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void thawDialog2() {

    }

    /**
     * 解冻账号dialog
     */
    private void thawDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_unbind_member, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText account = (EditText) view.findViewById(R.id.unbind_account_et);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        LinearLayout contentLl = (LinearLayout) view.findViewById(R.id.content_ll);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tip = (TextView) view.findViewById(R.id.tip_tv);
        // Unlike the other three dialogs, thaw makes content_ll visible and hides tip_tv; the
        // others leave those views as the layout declares them.
        contentLl.setVisibility(View.VISIBLE);
        tip.setVisibility(View.GONE);
        title.setText(getInfo(R.string.thaw_account));

        dialog.setContentView(view);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the other dialogs: an empty account keeps the dialog open with a
                // toast.
                accountStr = account.getText().toString();
                if (TextUtils.isEmpty(accountStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_user_name));
                } else {
                    dialog.dismiss();
                    thawAccount();
                }
            }
        });
    }

    /**
     * 解冻账号
     */
    private void thawAccount() {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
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
            public void onNext(String string) {
                dismissLoadingDialog();
                // Reloads the list after a successful thaw so the props are fetched again.
                initData();
                HouToast.showLongToast(mContext, getInfo(R.string.thaw_success));
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mContext, "user_info", "token", ""));
        // Thaw sends only the token and the account; no tackle_id is included.
        params.put("account", accountStr);
        HouLog.d("解冻账号:" + logParams(params));
        MyApplication.rxNetUtils.getHomeService().thawAccount(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 注销dialog
     */
    private void logoutDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_unbind_member, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText account = (EditText) view.findViewById(R.id.unbind_account_et);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Only the title changes; the rest of the shared layout keeps its declared visibility.
        title.setText(getInfo(R.string.logout_account));

        dialog.setContentView(view);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open; otherwise the account is
                // stored before logoutAccount reads it.
                accountStr = account.getText().toString();
                if (TextUtils.isEmpty(accountStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_user_name));
                } else {
                    dialog.dismiss();
                    logoutAccount();
                }
            }
        });
    }

    /**
     * 注销账号
     */
    private void logoutAccount() {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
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
            public void onNext(String string) {
                dismissLoadingDialog();
                initData();
                HouToast.showLongToast(mContext, getInfo(R.string.logout_success));
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mContext, "user_info", "token", ""));
        // Sends the same three keys as the unbind request: token, tackle_id of the tapped prop,
        // and the typed account.
        params.put("tackle_id", propId);
        params.put("account", accountStr);
        HouLog.d("注销账号:" + logParams(params));
        MyApplication.rxNetUtils.getHomeService().unbindAccount(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 超级解绑dialog
     */
    private void superUnbindDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_unbind_member, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText account = (EditText) view.findViewById(R.id.unbind_account_et);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Titled for super unbind; confirm runs superUnbindAccount with the shared propId and
        // accountStr.
        title.setText(getInfo(R.string.super_unbind_account));

        dialog.setContentView(view);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountStr = account.getText().toString();
                if (TextUtils.isEmpty(accountStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_user_name));
                } else {
                    dialog.dismiss();
                    superUnbindAccount();
                }
            }
        });
    }

    /**
     * 超级解绑账户
     */
    private void superUnbindAccount() {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(mActivity) {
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
            public void onNext(String string) {
                dismissLoadingDialog();
                initData();
                // The success toast uses the same unbind_success text as the plain unbind.
                HouToast.showLongToast(mContext, getInfo(R.string.unbind_success));
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(mContext, "user_info", "token", ""));
        params.put("tackle_id", propId);
        // accountStr was set by the confirm click just before this method was called.
        params.put("account", accountStr);
        HouLog.d("超级解封账号:" + logParams(params));
        MyApplication.rxNetUtils.getHomeService().unbindAccount(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
