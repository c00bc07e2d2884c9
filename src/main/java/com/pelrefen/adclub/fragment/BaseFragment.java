/*
 * Fixes the order subclasses rely on: onAttach stores the activity and context, onCreateView
 * stores the inflater and calls initView, and onActivityCreated calls initData. Helpers for
 * toasts, string lookup, a reusable loading dialog and a network check all go through mActivity,
 * so they work only while the fragment is attached.
 */
package com.pelrefen.adclub.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.ToastUtil;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.rxjava.MySubscriber;

/**
 * Fragment 基类: onCreateView returns initView, initData runs once the view is created, and
 * onVisible / onInvisible follow the page's visibility in its ViewPager.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are kept for subclasses; getInfo, showMsg and the dialog use mActivity.
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before initView runs, because subclasses inflate their layouts with mInflater.
        mInflater = inflater;
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, so bound views exist when subclasses start their requests.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager adapter may call this before the fragment is attached, so onVisible overrides
        // must not assume mActivity or views are ready.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // A loading dialog still showing is closed together with the view.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    public abstract View initView();

    public abstract void initData();

    public void onVisible() {
    }

    public void onInvisible() {
    }

    protected void showLoadingDialog() {
        // Created on first use and reused after that; a tap outside does not close it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage(getInfo(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getInfo(int resId) {
        // Needs mActivity, so it fails before onAttach.
        return mActivity.getResources().getString(resId);
    }

    public void showMsg(String msg) {
        ToastUtil.showShort(msg, mActivity);
    }

    public void show(String msg) {
        // Same as showMsg.
        showMsg(msg);
    }

    /**
     * @throws DefineException with the no-network text when there is no connection
     */
    public void judgeNet() {
        // Callers must catch DefineException; its message is the NET_ERROR text.
        if (!NetUtil.isConnected(mActivity)) {
            throw new DefineException(getInfo(R.string.NET_ERROR));
        }
    }

    public void showErrorInfo(Throwable e) {
        // MySubscriber.getErrorMessage turns the throwable into the toast text.
        showMsg(MySubscriber.getErrorMessage(mActivity, e));
    }
}
