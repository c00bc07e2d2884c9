/*
 * Shows an in-app activity page in a WebView, lets that page drive the screen through a JavaScript
 * bridge, and shares the page's link through the share SDK. On start, initView calls getLoadUrl,
 * which posts the stored login token to the activity endpoint. The reply's URL is loaded, and the
 * chat-service token is then fetched and saved to preferences. When the page calls share, its
 * values are stored in activity fields that showShareDialog later reads. A completed share is
 * reported to the server, and a successful report reloads the page through getLoadUrl.
 */
package com.pelrefen.adclub.activity.vitality;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.message.FeedBackActivity;
import com.pelrefen.adclub.bean.homepage.HuanXinTokenResult;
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
import java.util.List;

import org.json.JSONObject;

/**
 * Each network call shows the loading dialog before it starts, and its listener dismisses it on
 * both success and failure.
 */
public class ExerciseActivity extends BaseActivity {

    /**
     * Assigned in initView, so bridge methods and listeners may only use it after the layout has
     * been inflated.
     */
    private WinnerWebView mWebView;
    /**
     * Written by JsFunction.share and read by showShareDialog, so the dialog shows whatever the
     * page sent most recently.
     */
    private String title;
    private String description;
    private String shareUrl;
    /**
     * Starts as an empty string rather than null, because it is passed straight to UMImage when
     * the dialog opens.
     */
    private String thumbImgUrl = "";
    /**
     * Holds the outcome of the last permission callback, and is reset to true before each check.
     */
    private boolean isAllGranted = true;

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {//复制链接
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                    HouToast.showLongToast(mContext, mContext.getString(R.string.copy_link_tip));
                }
            } else {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                new ShareAction(ExerciseActivity.this).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
            }
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exercise;
    }

    @Override
    public void initView() {
        mWebView = (WinnerWebView) findViewById(R.id.webview);
        // Pages reach JsFunction's annotated methods under the name "action", so renaming this
        // breaks every page call into the app.
        mWebView.addJavascriptInterface(new JsFunction(this), "action");
        // Loads the page as soon as the view exists, because loadData is empty.
        getLoadUrl();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled, which is the code share() passes when it asks for
        // storage access.
        switch (requestCode) {
            case 123:
                // An empty result array means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length > 0) {
                    isAllGranted = true;
                    for (int grant : grantResults) {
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
                }
                break;
        }
    }

    /**
     * Returns false at the first permission not granted, so an empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Must run on the UI thread, which is why every bridge path reaches it through runOnUiThread.
     */
    private void showShareDialog() {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(DebugUtils.convert(title, ""));//标题
        web.setDescription(DebugUtils.convert(description, ""));//描述
        web.setThumb(new UMImage(this,thumbImgUrl));
        // Offers four platforms, and umShareListener reports the outcome of whichever one is used.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * An inner class, so its methods can reach the activity's fields and methods as well as the
     * Context it is given.
     */
    public class JsFunction {
        private Context mContext;
        private String shareUrl;

        public JsFunction(Context context) {
            mContext = context;
        }

        /**
         * Casts the Context to Activity, which holds because initView passes the activity itself.
         */
        @JavascriptInterface
        public void finishActivity() {
            if (mContext != null) {
                ((Activity) mContext).finish();
            }
        }

        @JavascriptInterface
        public void share(String url, String title, String description, String thumbImgUrl) {
            // JavaScript callbacks run off the UI thread, so the share board is opened on it through
            // runOnUiThread, which reads these fields after they are written.
            ExerciseActivity.this.shareUrl = url;
            ExerciseActivity.this.title = title;
            ExerciseActivity.this.description = description;
            ExerciseActivity.this.thumbImgUrl = thumbImgUrl;
            // Storage permissions are requested at runtime only from API 23, so older devices open
            // the dialog directly.
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!checkPermissionAllGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    // The dialog is not shown here; it opens later from onRequestPermissionsResult
                    // once every permission is granted.
                    ActivityCompat.requestPermissions((Activity) mContext, mPermissionList, 123);
                } else {
                    runOnUiThread(() -> showShareDialog());
                }
            } else {
                runOnUiThread(() -> showShareDialog());
            }
        }

        @JavascriptInterface
        public void jumpCustomer() {
            // Opens the feedback screen on top of this one, so this screen stays on the back
            // stack.
            Intent intent = new Intent();
            intent.setClass(ExerciseActivity.this, FeedBackActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void webviewBack() {
            // Runs on the JavaScript bridge thread, so the WebView is called on the UI thread.
            if (mWebView != null) {
                runOnUiThread(() -> mWebView.goBack());
            }
        }

        @JavascriptInterface
        public void copyText(String text) {
            // Puts an empty string on the clipboard when the page passes null.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
            cm.setText(DebugUtils.convert(text, ""));
        }
    }

    /**
     * Only onResult moves on to the server; an error or a cancel just shows a toast or writes a
     * log line.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            HouLog.d("分享onStart 开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HouToast.showLongToast(ExerciseActivity.this, getInfo(R.string.share_success));
            HouLog.d("分享onResult 成功");
            // Reports the share to the server. A successful report reloads the page, so its
            // content can change after a share.
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HouToast.showLongToast(ExerciseActivity.this, getInfo(R.string.share_fail));
            HouLog.d("分享onError 错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HouLog.d("分享onCancel 取消");
        }
    };

    /**
     * Answers the page-URL request. The chat-token fetch runs whether the request succeeds or
     * fails.
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(final String jsonObject) {
            dismissLoadingDialog();
            // Called before the reply is parsed, so the token is still fetched if parsing throws.
            getHuanXinToken();
            try {
                Result<ExerciseResultBean> result = GsonUtil.processJson(jsonObject, ExerciseResultBean.class);
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    // Appends the session segment straight after the returned URL. For example, a
                    // URL of "page/" and a session id of "42" gives "page/sessionid/42". A URL
                    // without a trailing slash merges with the segment.
                    mWebView.loadUrl(DebugUtils.convert(result.getResult().getUrl(), "") + "sessionid/" + DebugUtils.convert(result.getResult().getSessionid(), ""));
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            getHuanXinToken();
        }
    };
    /**
     * Answers the share report. The page is reloaded only when ResultUtil accepts the reply.
     */
    RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(final String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(result)) {
                    showMsg(getInfo(R.string.share_success));
                    getLoadUrl();
                } else {
                    // Shows the server's message, and falls back to the generic failure text when
                    // the message is null.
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

    /**
     * If judgeNet throws a DefineException, no request is sent and the chat token is still
     * fetched.
     */
    private void getLoadUrl() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            // Sends the saved login token, or an empty string when none is stored under the
            // "user_info" preferences.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            // The request is sent by constructing RequestNet, and the reply comes back through
            // mRequestListener.
            new RequestNet(myApp, ExerciseActivity.this, list, "api.php/Home/Activityforce/index", mRequestListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            getHuanXinToken();
        }
    }

    /**
     * Follows the same pattern as getLoadUrl, but if judgeNet throws it shows the exception
     * message instead of fetching anything.
     */
    private void shareSuccess() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            // The reply goes to mListener, which reloads the page on success.
            new RequestNet(myApp, ExerciseActivity.this, list, "api.php/Home/Activityforce/share", mListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), getInfo(R.string.share_fail)));
        }
    }

    /**
     * Saves the chat identity to preferences for use outside this screen, and shows an error
     * message on any failure.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(final String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<HuanXinTokenResult> result = GsonUtil.processJson(jsonObject, HuanXinTokenResult.class);
                // The result is used only when ResultUtil accepts it and its payload is present.
                // Otherwise the server's error text is shown, or a fallback text.
                if (ResultUtil.isSuccess(result) && result != null && result.getResult() != null) {
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "huan_xin_token", DebugUtils.convert(result.getResult().getToken(), ""));
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "huan_xin_id", DebugUtils.convert(result.getResult().getUserid(), ""));
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "huan_xin_nickname", DebugUtils.convert(result.getResult().getAccount(), ""));
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "huan_xin_true_name", DebugUtils.convert(result.getResult().getTruename(), ""));
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "huan_xin_cellphone", DebugUtils.convert(result.getResult().getCellphone(), ""));
                } else {
                    // Falls back to the generic load-failure string when ResultUtil finds no error
                    // message.
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.GET_DATE_FAIL)));
        }
    };


    /**
     * Unlike the other requests, there is no network check first. The loading dialog is shown even
     * when this follows a page load that has just dismissed its own dialog.
     */
    private void getHuanXinToken() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        // Casts the application context to MyApplication, which assumes that class is the app's
        // Application.
        new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/Home/Easemob/getUserToken", getDataListener, 1);
    }
}
