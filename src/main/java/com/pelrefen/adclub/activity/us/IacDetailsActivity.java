/*
 * Shows the detail page of one Q&A entry: it reads a question id and a home flag from the
 * launching intent, posts the stored login token and that id to the network service, and loads the
 * returned URL into a WebView whose load progress drives a progress bar. The same URL is the
 * shared state for every share path: the share button opens a Umeng share board with several
 * platforms plus a copy-link button. On Android M and above, the storage permissions must be
 * granted first, so the board is opened either directly or from the permission result callback.
 * onActivityResult and onDestroy forward to and release the share SDK.
 */
package com.pelrefen.adclub.activity.us;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.model.WebViewCommonModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.InitWebView;
import com.example.qlibrary.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常见问题答疑详情
 */
public class IacDetailsActivity extends BaseActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private ImageView backBtn;
    private TextView mTitle;
    private RelativeLayout shareBtn;
    /**
     * Overwritten in initView with the "qid" intent extra, which is null if the extra is absent.
     */
    private String qid = "";
    /**
     * Set only in getQaDetails' onNext; it is read by both share paths and by the copy-link
     * button, so they use whatever URL the last response gave.
     */
    private String url = "";
    /**
     * Reset to true on each result for request code 123 before the grants are scanned.
     */
    private boolean isAllGranted = true;
    private boolean isHome;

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
        mTitle = (TextView) findViewById(R.id.details_title);
        shareBtn = (RelativeLayout) findViewById(R.id.us_iac_qa_details_share_btn);
        shareBtn.setOnClickListener(this);

        Intent intent = getIntent();
        qid = intent.getStringExtra("qid");
        isHome = intent.getBooleanExtra("home", false);
        // The title text is only replaced when opened with the home flag; otherwise the layout's
        // own title stays.
        if (isHome){
            mTitle.setText(getInfo(R.string.always_problems));
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        InitWebView.initWebView(mWebView);
        // Any value below 100 makes the bar visible again, so a later page load inside the WebView
        // shows progress once more.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    //加载完毕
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
        switch (v.getId()) {
            case R.id.us_iac_qa_details_share_btn:
                // Below API 23, storage permissions are granted at install time, so the board
                // opens without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissionAllGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        // Code 123 must match the case in onRequestPermissionsResult; the result
                        // arrives asynchronously and the board is opened from there.
                        ActivityCompat.requestPermissions(IacDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    } else {
                        showShareDialog();
                    }
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123: {
                isAllGranted = true;
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated like a denial.
                if (grantResults.length > 0) {
                    for (int grant : grantResults) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;
                        }

                    }
                    if (isAllGranted) {
                        showShareDialog();
                    } else {
                        HouToast.showLongToast(IacDetailsActivity.this, getString(R.string.deny_tips));
                    }
                } else {
                    HouToast.showLongToast(IacDetailsActivity.this, getString(R.string.deny_tips));
                }
            }
            break;
        }

    }

    /**
     * Because showShareDialog installs this as the board click callback, clicks on the board come
     * here and the share is started manually. A null share_media means the custom button was
     * clicked, identified by the keyword given to addButton.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {  //点击的非平台按钮
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", url));
                    HouToast.showLongToast(IacDetailsActivity.this, getInfo(R.string.copy_link_tip));
                }
            } else {
                // Rebuilds the same web media as showShareDialog so the chosen platform receives
                // the current url with the same title and description.
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(getInfo(R.string.us_iac_qa_title));
                umWeb.setDescription(getInfo(R.string.us_iac_qa_title));
                new ShareAction(IacDetailsActivity.this).setPlatform(share_media).setCallback(umShareListener).withMedia(umWeb).share();
            }
        }
    };

    /**
     * Shared by both ShareAction calls; a cancelled share is only logged, with no toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            HouLog.d("分享onStart 开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HouToast.showLongToast(IacDetailsActivity.this, "分享成功");
            HouLog.d("分享onResult 成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HouToast.showLongToast(IacDetailsActivity.this, "分享失败");
            HouLog.d("分享onError 错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HouLog.d("分享onCancel 取消");
        }
    };

    private void showShareDialog() {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(getInfo(R.string.us_iac_qa_title));
        umWeb.setDescription(getInfo(R.string.us_iac_qa_title));

        // Shows seven platforms plus the custom copy-link button.
        new ShareAction(this).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_link", "copy_link")
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener).open();

    }

    /**
     * 获取问答详情接口
     */
    private void getQaDetails() {
        showLoadingDialog();
        // Each path that ends the request dismisses the loading dialog shown above.
        Subscriber<WebViewCommonModel> subscriber = new MySubscriber<WebViewCommonModel>(this) {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                HouLog.d("问答onError->" + e.toString());
            }

            @Override
            public void onNext(WebViewCommonModel webViewCommonModel) {
                dismissLoadingDialog();
                // A null model leaves the WebView blank and url unchanged.
                if (webViewCommonModel != null) {
                    url = webViewCommonModel.getUrl();
                    mWebView.loadUrl(url);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        // Token read from the "user_info" preferences, or an empty string when none is stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("qid", qid);
        HouLog.d("问答详情参数->" + params.toString());
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because the callbacks touch views.
        MyApplication.rxNetUtils.getUsIntroduceService().getIacQaInfo(params)
                .map(new BaseModelFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    public void onDestroy() {
        // The share SDK and WebView are released before super.onDestroy.
        UMShareAPI.get(mContext).release();
        //销毁WebView
        InitWebView.destoryWebView(mWebView);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from the platform screens it launched.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
