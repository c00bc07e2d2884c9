/*
 * Shows an exercise page in a web view and lets that page start a share. On load, getLoadUrl posts
 * the saved token to the index endpoint, and mRequestListener loads the returned url plus session
 * id into the web view. The page calls the JsFunction bridge, whose share method stores the url,
 * title and description in this activity's fields. On Android 6.0 and later it may first ask for
 * storage permissions, and then it opens the share board. A successful share calls shareSuccess,
 * which reports it to the share endpoint through mListener.
 */
package com.pelrefen.adclub.activity.vitality;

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
import android.webkit.JavascriptInterface;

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
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 运动详情activity
 */
public class ExerciseDetailActivity extends BaseActivity {
    private WinnerWebView mWebView;//运动详情web
    /**
     * Set only by JsFunction.share. It is read by showShareDialog, by the copy-link button and by
     * the per-platform share in shareBoardlistener.
     */
    private String shareUrl;//分享链接
    private String title;

    private String description;

    /**
     * Starts true and is rewritten only in onRequestPermissionsResult for request code 123.
     */
    private boolean isAllGranted = true;//存储权限允许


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
        // Page script reaches the bridge as the global "action", for example action.share(url, t,
        // d). Only its @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new JsFunction(this), "action");//JS调用的functionName
    }

    @Override
    public void loadData() {
        // The web view stays blank until the index request answers and mRequestListener loads the
        // url.
        getLoadUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://回退
                finish();
                break;
        }
    }

    /**
     * Stops at the first permission not yet granted. An empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限判断的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 is the request code that JsFunction.share passes when asking for storage
            // permissions. Other codes are ignored.
            case 123:
                // Android delivers empty result arrays when the permission request is cancelled,
                // so that case shows the same denial toast.
                if (grantResults.length > 0) {
                    isAllGranted = true;
                    // For example, results {GRANTED, DENIED} set isAllGranted to false on the
                    // second entry, so a toast is shown and no dialog opens.
                    for (int g :
                            grantResults) {
                        if (g != PackageManager.PERMISSION_GRANTED) {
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
            default:
                break;
        }
    }


    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // Uses the values from the latest share call. A null title or description becomes "".
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(DebugUtils.convert(title, ""));//标题
        web.setDescription(DebugUtils.convert(description, ""));//描述
        // The custom button's keyword "umeng_sharebutton_custom" is what shareBoardlistener
        // matches to copy the link. Platform taps also go to that listener, which builds its own
        // share.
        new ShareAction(ExerciseDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_link", "copy_link")
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener).open();
    }

    /**
     * 友盟分享回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            HouLog.d("分享onStart 开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful result is reported to the backend. Errors only show a toast, and
            // cancels only log.
            HouToast.showLongToast(ExerciseDetailActivity.this, getInfo(R.string.share_success));
            HouLog.d("分享onResult 成功");
            shareSuccess();//分享成功通知后台
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HouToast.showLongToast(ExerciseDetailActivity.this, getInfo(R.string.share_fail));
            HouLog.d("分享onError 错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HouLog.d("分享onCancel 取消");
        }
    };

    /**
     * 申请运动链接
     */
    private void getLoadUrl() {
        // judgeNet runs before the loading dialog, so if it throws DefineException no request is
        // sent and the exception message is shown instead.
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            // The token comes from the "user_info" preferences, and "" is sent if none is stored.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);

            showLoadingDialog();
            new RequestNet(myApp, this, list, "api.php/Home/Activityforce/index", mRequestListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), ""));
        }
    }


    /**
     * Handles the index reply. Each path of testSuccess and onFail dismisses the loading dialog
     * first.
     */
    RequestListener mRequestListener = new RequestListener() {

        @Override
        public void testSuccess(String json) {
            dismissLoadingDialog();
            try {
                Result<ExerciseResultBean> result = GsonUtil.processJson(json, ExerciseResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null) {//判断result不为空

                        // The url is the returned url, then the literal text "sessionid\", then
                        // the session id. For example, url "a/" and session "s1" give
                        // "a/sessionid\s1". A null part becomes "".
                        mWebView.loadUrl(DebugUtils.convert(result.getResult().getUrl(), "") + "sessionid\\" + DebugUtils.convert(result.getResult().getSessionid(), ""));

                    } else {
                        showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                    }
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                // A parse failure, or any other exception while handling the reply, falls back to
                // the generic request_fail message.
                showMsg(getInfo(R.string.request_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject json) {

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.request_fail)));
        }
    };


    /**
     * Handles the reply to the share report. share_fail is the fallback text whenever the server
     * gives no message.
     */
    RequestListener mListener = new RequestListener() {

        @Override
        public void testSuccess(String json) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(json, Object.class);
                if (ResultUtil.isSuccess(result)) {
                    showMsg(getInfo(R.string.share_success));
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.share_fail)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.share_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject json) {

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.share_fail)));
        }
    };

    /**
     * 分享成功，告知后台
     */
    private void shareSuccess() {
        // Same sequence as getLoadUrl, but it posts to the share endpoint and reports through
        // mListener with share_fail as the fallback.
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

    /**
     * js调用的类对象
     */
    public class JsFunction {


        private String shareUrl;
        private Context mContext;

        /**
         * initView passes the activity itself, so the casts to Activity in finishActivity and
         * share hold.
         */
        public JsFunction(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void finishActivity() {//退出activity

            if (mContext != null) {
                ((Activity) mContext).finish();
            }
        }

        @JavascriptInterface
        public void share(String url, String t, String d) {
            // The outer shareUrl is qualified explicitly because JsFunction declares its own
            // shareUrl field. These values must be stored before any permission prompt so that
            // onRequestPermissionsResult can open the dialog with them.
            ExerciseDetailActivity.this.shareUrl = url;
            title = t;
            description = d;
            // WebView calls bridge methods off the UI thread, which is why the dialog is posted
            // with runOnUiThread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermissionAllGranted(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    // No dialog opens here. It opens later from onRequestPermissionsResult, and
                    // only if every requested permission was granted.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                } else {
                    runOnUiThread(() -> showShareDialog());
                }
            } else {
                runOnUiThread(() -> showShareDialog());
            }
        }


    }

    /**
     * Runs for every tap on the share board. The copy-link button arrives with a null share_media.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            if (share_media == null) {// 自定义按钮的点击事件
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The stored shareUrl is placed on the clipboard as plain text labelled
                    // "text".
                    ClipData mClipData = ClipData.newPlainText("text", shareUrl);
                    cm.setPrimaryClip(mClipData);
                    HouToast.showLongToast(mContext, mContext.getString(R.string.copy_link_tip));
                }
            } else {

                // A platform tap builds a new share whose title and description are both the
                // us_iac_qa_title string, not the page's values. It goes straight to the chosen
                // platform with umShareListener, so a successful share still triggers
                // shareSuccess.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getInfo(R.string.us_iac_qa_title));//标题
                web.setDescription(getInfo(R.string.us_iac_qa_title));//描述
                new ShareAction(ExerciseDetailActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        }
    };

}
