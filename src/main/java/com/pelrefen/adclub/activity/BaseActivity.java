/*
 * Base class for the app's screens. It fixes the order in which the subclass hooks run, registers
 * each screen with JyActivityManager for its lifetime, and offers shared helpers. Two
 * ProgressDialogs, one for loading and one for uploading, are created on first use and then
 * reused; onDestroy closes both. judgeNet and isResultNullWithException report problems as
 * DefineException, which callers catch and show through showMsg.
 */
package com.pelrefen.adclub.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.ToastUtil;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.rxjava.MySubscriber;

import butterknife.ButterKnife;

/**
 * 页面基类: onCreate runs beforeSetContentView, sets getContentViewId, binds the views, then
 * initView and loadData, once per creation.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected MyApplication myApp;
    protected Context mContext;
    /**
     * Null until first shown, then kept and shown again on later calls.
     */
    private ProgressDialog loadingDialog;
    private ProgressDialog uploadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initView and loadData can use mContext and myApp.
        mContext = this;
        myApp = (MyApplication) getApplication();
        // Paired with removeActivity in onDestroy.
        JyActivityManager.getInstance().addActivity(this);
        beforeSetContentView();
        setContentView(getContentViewId());
        // Must follow setContentView, since the bound views come from the layout.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes away, so no dialog stays attached to a destroyed activity.
        dismissLoadingDialog();
        dismissUploadingDialog();
        JyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void beforeSetContentView();

    protected abstract int getContentViewId();

    public abstract void initView();

    public abstract void loadData();

    protected void showLoadingDialog() {
        loadingDialog = showDialog(loadingDialog, R.string.loading);
    }

    protected void dismissLoadingDialog() {
        dismiss(loadingDialog);
    }

    public void showUploadingDialog() {
        uploadingDialog = showDialog(uploadingDialog, R.string.uploading);
    }

    public void dismissUploadingDialog() {
        dismiss(uploadingDialog);
    }

    private ProgressDialog showDialog(ProgressDialog dialog, int messageId) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getInfo(messageId));
            // Only outside touches are blocked; the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity skips show, but the dialog is still returned and kept.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getInfo(int resId) {
        return getResources().getString(resId);
    }

    public void showMsg(String msg) {
        ToastUtil.showShort(msg, this);
    }

    public void show(String msg) {
        // Same as showMsg.
        showMsg(msg);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * @throws DefineException with the no-network text when there is no connection
     */
    public void judgeNet() {
        if (!NetUtil.isConnected(this)) {
            throw new DefineException(getInfo(R.string.NET_ERROR));
        }
    }

    public void showErrorInfo(Throwable e) {
        // The text comes from MySubscriber.getErrorMessage.
        showMsg(MySubscriber.getErrorMessage(this, e));
    }

    /**
     * 收起软键盘 of the window the view is in.
     */
    public void controlKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used, so any view in the window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @throws DefineException with msg when there is no result
     */
    protected void isResultNullWithException(Result<?> result, String msg) {
        // Only a null result throws; a non-null reply that carries an error passes.
        if (result == null) {
            throw new DefineException(msg);
        }
    }
}
