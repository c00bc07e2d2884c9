/*
 * Shows a guide or FAQ page in a web view. initView maps the "type" intent extra to a question id
 * and title, and getQaDetails requests that id, with the saved token, from the service's
 * getIacQaInfo call. The request runs on the io scheduler, and the returned URL is loaded on the
 * main thread while a progress bar follows the page load.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.model.WebViewCommonModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.InitWebView;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新手指导界面
 */

public class NewMemberExplainActivity extends BaseActivity {
    private TextView mTitle;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView backBtn;

    /**
     * Stays "23" for any type other than 9, 10 or 11, and in that case the title is not set.
     */
    private String qid = "23";
    private String type = "0";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_iac_details;
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.us_iac_qa_webView);
        mProgressBar = (ProgressBar) findViewById(R.id.us_iac_details_progressBar);
        backBtn = (ImageView) findViewById(R.id.us_iac_qa_details_back);
        mTitle=(TextView)findViewById(R.id.details_title);

        type = getIntent().getStringExtra("type");
        // Type "9" takes its title from a string resource. Types "10" and "11" both show the same
        // fixed title but send different qid values.
        switch (type) {
            case "9":
                mTitle.setText(getInfo(R.string.new_member_explain));
                qid = "9";
                break;
            case "10":
                qid = "10";
                mTitle.setText("常见问题");
                break;
            case "11":
                qid = "11";
                mTitle.setText("常见问题");
                break;
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        InitWebView.initWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {

            //设置webview加载进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only once loading reaches 100. At any lower value it is shown
                // with that progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void loadData() {
        getQaDetails();
    }

    @Override
    public void onClick(View v) {

    }


    private void getQaDetails() {
        showLoadingDialog();
        // Every path of the subscriber dismisses the loading dialog opened just above. onNext
        // loads the URL only when the model is not null.
        Subscriber<WebViewCommonModel> subscriber = new MySubscriber<WebViewCommonModel>(this) {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                HouLog.d("新手指导onError->" + e.toString());
            }

            @Override
            public void onNext(WebViewCommonModel webViewCommonModel) {
                dismissLoadingDialog();
                if (webViewCommonModel != null) {
                    mWebView.loadUrl(webViewCommonModel.getUrl());
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(this.getApplicationContext(), "user_info", "token", ""));
        params.put("qid", qid);
        HouLog.d("新手指导参数->" + params.toString());
        // BaseModelFunc maps each response to a WebViewCommonModel. Subscribing on Schedulers.io
        // keeps the request off the main thread, and observing on the main thread lets onNext call
        // loadUrl directly.
        MyApplication.rxNetUtils.getUsIntroduceService().getIacQaInfo(params).map(new BaseModelFunc<WebViewCommonModel>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
