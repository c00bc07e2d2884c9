/*
 * Shows a project's notice page in a WebView and shares its link. initView reads the extras and
 * builds url from the app's base URL and the "id" extra. It also sets up the WebView and its
 * progress bar, and loadData then loads url. The share button opens the share board. There, a
 * platform tap starts a share of the same url, title and description, and the added custom button
 * copies url to the clipboard. umShareListener reports the outcome of these shares with toasts and
 * logs.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.customview.WinnerWebView;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.InitWebView;
import com.example.qlibrary.utils.DebugUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 阔·项目公告: the notice page of a Kuo project, with sharing. Extras: "id" the kuoid, "title" the
 * screen title, "mTitle" and "mContent" the title and description of the shared link.
 */
public class WebViewShareActivity extends BaseActivity {
    private ImageView backBtn;
    private TextView titleTv;
    private ImageView shareBtn;
    private ProgressBar mProgressBar;
    private WinnerWebView mWebView;

    /**
     * url is built once in initView and used by loadData, the share board, each platform share and
     * the copy button, so all of them point at the same link.
     */
    private String url = "";
    /**
     * The title and description of the shared link are read with "" as the fallback, so a missing
     * extra shares an empty text.
     */
    private String mTitle = "";
    private String mContent = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_share;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.web_view_share_back);
        titleTv = (TextView) findViewById(R.id.web_view_share_title);
        shareBtn = (ImageView) findViewById(R.id.web_view_share_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_share_progress);
        mWebView = (WinnerWebView) findViewById(R.id.web_view_share_webview);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        titleTv.setText(DebugUtils.convert(getIntent().getStringExtra("title"), ""));
        mTitle = DebugUtils.convert(getIntent().getStringExtra("mTitle"), "");
        mContent = DebugUtils.convert(getIntent().getStringExtra("mContent"), "");
        // The notice page of the project, e.g. a base URL plus ".../kuoid/7" for id "7".
        url = MyApplication.getInstance().getBaseUrl() + "api.php/home/taskdetail/kuodetail/kuoid/"
                + DebugUtils.convert(getIntent().getStringExtra("id"), "");

        // InitWebView.initWebView is applied first, and the chrome client below is set after it,
        // so this client replaces any one set earlier.
        InitWebView.initWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and reappears for any lower value, so a later load inside
                // the view shows progress again.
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
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_view_share_back:
                finish();
                break;
            case R.id.web_view_share_btn:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        UMWeb web = new UMWeb(url);
        web.setTitle(mTitle);
        web.setDescription(mContent);
        // The board lists seven platforms plus one added button. That button's keyword is
        // "umeng_sharebutton_custom", which shareBoardlistener compares against mKeyword to copy
        // the link.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_link", "copy_link")
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener)
                .open();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                // The added button: copy the link
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    // The link is put on the clipboard as plain text labelled "text", replacing
                    // the previous clip.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", url));
                    HouToast.showLongToast(mContext, getInfo(R.string.copy_link_tip));
                }
            } else {
                // The share for the tapped platform is started here with a new UMWeb built the
                // same way as in showShareDialog, and umShareListener is attached to it.
                UMWeb web = new UMWeb(url);
                web.setTitle(mTitle);
                web.setDescription(mContent);
                new ShareAction(WebViewShareActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            HouLog.d("分享onStart 开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // onResult shows the share_success toast and onError shows share_fail, while start and
            // cancel are only logged.
            HouToast.showLongToast(WebViewShareActivity.this, getInfo(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HouToast.showLongToast(WebViewShareActivity.this, getInfo(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HouLog.d("分享onCancel 取消");
        }
    };
}
