/*
 * Loads a server-supplied team page into a web view and lets that page close the screen, go back,
 * copy text and start a share through a JavaScript bridge. initView clears cookies, then
 * getLoadUrl sends the saved token to the getUrl endpoint, and mRequestListener loads the returned
 * URL. A share call from the page stores its title, description, link and thumbnail in activity
 * fields, checks storage permissions where needed, and opens the share board. When the share
 * platform reports success, shareSuccess posts the token to the share endpoint and, on success,
 * calls getLoadUrl again so the page is reloaded.
 */
package com.pelrefen.adclub.activity.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.vitality.ExerciseResultBean;
import com.pelrefen.adclub.customview.WinnerWebView;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的团队
 */

public class MyTeamWebActivity extends BaseActivity {
    private TextView back;
    private WinnerWebView mWebView;
    CookieManager cookieManager;
    /**
     * Filled by JsFunction.share and read by showShareDialog, so they hold whatever the page
     * passed in its most recent share call.
     */
    private String title, description, shareUrl;
    private String thumbImgUrl = "";
    /**
     * Recomputed on each permission result for request code 123, so an earlier denial does not
     * carry over.
     */
    private boolean isAllGranted = true;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_team_web;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        mWebView = (WinnerWebView) findViewById(R.id.webview);
        // The page reaches the JsFunction methods under the name "action". Android runs these
        // bridge methods off the UI thread, so the ones that touch views or dialogs post their
        // work with runOnUiThread.
        mWebView.addJavascriptInterface(new JsFunction(this), "action");
        mWebView.getSettings().setSupportZoom(true);//设置webView支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);//设置webView是否使用high viewport或者使页面适应屏幕，这个也是设置webView支持缩放


        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置单列布局
        mWebView.getSettings().setLoadWithOverviewMode(true);//页面缩放至适应屏幕宽度
        // Session cookies and then all cookies are removed before anything loads. API 21 and later
        // uses removeSessionCookies and flush, and older versions use the CookieSyncManager sync
        // path. On API 21 and later, cookie and third-party cookie acceptance are then turned off
        // for this web view.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, false);
            CookieManager.getInstance().setAcceptCookie(false);
        }

        // The web view stays empty until the getUrl response arrives in mRequestListener.
        getLoadUrl();
        back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }


    public class JsFunction {
        private Context mContext;
        /**
         * Because this inner field shadows the outer one, share qualifies each assignment with
         * MyTeamWebActivity.this so the values reach the fields that showShareDialog reads.
         */
        private String shareUrl;

        public JsFunction(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void finishActivity() {
            // mContext is the activity passed in at construction, so finishing it closes this
            // screen.
            if (mContext != null) {
                ((Activity) mContext).finish();
            }
        }

        @JavascriptInterface
        public void jumpCustomer() {

        }

        @JavascriptInterface
        public void share(String url, String title, String description, String thumbImgUrl) {
            // The arguments are saved before the permission check because the dialog may open
            // later, from onRequestPermissionsResult, after this method has returned.
            MyTeamWebActivity.this.shareUrl = url;
            MyTeamWebActivity.this.title = title;
            MyTeamWebActivity.this.description = description;
            MyTeamWebActivity.this.thumbImgUrl = thumbImgUrl;
            // Runtime permissions exist only from Android 6. On older versions the dialog opens
            // straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermissionAllGranted(new String[]{
                        //向用户申请权限
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                })) {
                    // Request code 123 is the one onRequestPermissionsResult matches, and that
                    // callback opens the dialog once both permissions are granted.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                            //向用户申请权限
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 123);
                } else {
                    runOnUiThread(() -> showShareDialog());
                }
            } else {
                runOnUiThread(() -> showShareDialog());
            }

        }

        @JavascriptInterface
        public void webviewBack() {
            if (mWebView != null) {
                runOnUiThread(() -> mWebView.goBack());
            }
        }

        @JavascriptInterface
        public void copyText(String text) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Without this, the text sent by the page does not reach the clipboard, because
            // ClipboardManager.setText is the step that places it there.
            cm.setText(DebugUtils.convert(text, ""));
        }
    }

    /**
     * Stops at the first permission that is not granted and returns false. An empty array returns
     * true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // An empty result array means the request was interrupted, so it is treated as a
                // denial. For example, results of {GRANTED, DENIED} set isAllGranted to false at
                // the second entry and show the deny_tips toast.
                if (grantResults.length > 0) {
                    isAllGranted = true;
                    for (int grant : grantResults
                            ) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;
                        }
                    }
                    if (isAllGranted) {
                        showShareDialog();
                    } else {
                        HouToast.showLongToast(mContext, mContext.getString(R.string.deny_tips));
                    }
                } else {

                    HouToast.showLongToast(mContext, mContext.getString(R.string.deny_tips));
                    // Permission Denied
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the stored link, title and description in a UMWeb with the thumbnail image. It then
     * opens the share board limited to four platforms, and umShareListener receives the outcome.
     */
    private void showShareDialog() {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(DebugUtils.convert(title, ""));//标题
        web.setDescription(DebugUtils.convert(description, ""));//描述
        web.setThumb(new UMImage(this, thumbImgUrl));  //缩略图
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .open();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means a custom board button was tapped. Only the button with the
            // "umeng_sharebutton_custom" keyword acts, copying shareUrl to the clipboard. Any real
            // platform gets a direct share without a thumbnail.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                    HouToast.showLongToast(mContext, mContext.getString(R.string.copy_link_tip));
                }
            } else {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                new ShareAction(MyTeamWebActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        }
    };
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            HouLog.d("分享onStart 开始");
        }

        // Only a successful share reaches the server, through shareSuccess. An error shows a
        // toast, and a cancel is only logged.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HouToast.showLongToast(MyTeamWebActivity.this, getInfo(R.string.share_success));
            HouLog.d("分享onResult 成功");
            shareSuccess();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HouToast.showLongToast(MyTeamWebActivity.this, getInfo(R.string.share_fail));
            HouLog.d("分享onError 错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HouLog.d("分享onCancel 取消");
        }
    };

    /**
     * judgeNet runs first and can throw DefineException. In that case no request is sent and the
     * exception message is shown. The token comes from the "user_info" store, with an empty string
     * as the default.
     */
    private void getLoadUrl() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            new RequestNet(myApp, this, list, "api.php/home/myteam/getUrl", mRequestListener, 1);
        } catch (DefineException e) {
            // The dialog is dismissed here because showLoadingDialog may already have run,
            // depending on where the exception was thrown.
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), ""));
        }
    }

    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            // Only testSuccess and onFail act on the response. The loading dialog is dismissed
            // first on both paths.
            dismissLoadingDialog();
            try {
                // The URL is loaded only when the response counts as a success and carries a
                // result. A missing result, a failure or a parsing exception shows the server
                // message, falling back to request_fail.
                Result<ExerciseResultBean> result = GsonUtil.processJson(jsonObject, ExerciseResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null) {
                        mWebView.loadUrl(DebugUtils.convert(result.getResult().getUrl(), ""));
                    } else {
                        showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                    }
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.request_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.request_fail)));
        }
    };

    /**
     * Reports a completed share with the same token and error handling as getLoadUrl, but the
     * response goes to mListener.
     */
    private void shareSuccess() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            new RequestNet(myApp, this, list, "api.php/Home/Activityforce/share", mListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), getInfo(R.string.share_fail)));
        }
    }

    RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(result)) {
                    showMsg(getInfo(R.string.share_success));
                    // Re-requests the page URL so the web view is reloaded after the server has
                    // accepted the share.
                    getLoadUrl();
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.share_fail)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.share_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.share_fail)));
        }
    };
}
