/*
 * Shows one crowdfunding project in a web view and drives its subscribe button, share board and
 * JavaScript bridge. initView reads the subscribeId extra, clears web cookies and calls
 * getLoadUrl, which posts the token and id to the detail endpoint. mRequestListener then loads the
 * returned page URL, stores the share URL, title and description, and sets the bonus text and
 * button state. The share button and the page's script both write those share fields and, once
 * storage permissions are granted (request code 123), open the share board. A completed share is
 * reported to the share endpoint and the detail is reloaded, as it also is on any return from the
 * screens opened with request code 10001.
 */
package com.pelrefen.adclub.activity.kuo;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.CrowdFundingDetailResultBean;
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
import com.example.qlibrary.utils.TextUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

import org.json.JSONObject;

public class CrowdFundingDetailActivity extends BaseActivity {
    private WinnerWebView mWebView;
    private ImageView back;
    private ImageView share;
    /**
     * Share fields filled by the detail response and overwritten by either share method;
     * showShareDialog and the share board listener read them.
     */
    private String shareUrl, title, description;
    /**
     * Project id from the launching intent; stays "" when the extra is missing, and is sent as
     * crowdfunding_id and passed on to the subscribe and detail screens.
     */
    private String subscribeId = "";
    CookieManager cookieManager;
    private TextView seeds, btn;
    /**
     * Reset to true on each permission result for request 123 and cleared at the first denied
     * entry.
     */
    private boolean isAllGranted = true;//判断是否所有权限被授予

    @Override
    protected int getContentViewId() {
        return R.layout.activity_crowd_funding_detail;
    }

    @Override
    public void initView() {
        mWebView = (WinnerWebView) findViewById(R.id.webview);
        // The page's JavaScript reaches the JsFunction methods through the object named "action".
        // Those calls arrive off the UI thread, which is why share and webviewBack post their UI
        // work with runOnUiThread.
        mWebView.addJavascriptInterface(new JsFunction(this), "action");
        back = (ImageView) findViewById(R.id.back);
        share = (ImageView) findViewById(R.id.share);
        seeds = (TextView) findViewById(R.id.seeds);
        btn = (TextView) findViewById(R.id.btn);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        btn.setOnClickListener(this);
        // Must run before getLoadUrl at the end of this method, because the request sends
        // subscribeId.
        if (getIntent() != null && getIntent().hasExtra("subscribeId")) {
            subscribeId = getIntent().getStringExtra("subscribeId");
        }
        //清除cookie即可彻底清除缓存
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        // Session cookies are cleared by the API 21+ call plus flush, or by the older
        // removeSessionCookie plus a CookieSyncManager sync; the CookieSyncManager instance
        // created above is needed for that sync.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }

// 移除
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, false);
            CookieManager.getInstance().setAcceptCookie(false);
        }
        getLoadUrl();
    }

    @Override
    protected void beforeSetContentView() {

    }


    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                share(shareUrl, title, description);
                break;
            // Request code 10001 is shared with jumpDetail; onActivityResult ignores the code and
            // reloads the detail either way.
            case R.id.btn:
                Intent intent = new Intent(CrowdFundingDetailActivity.this, SubscribeActivity.class);
                intent.putExtra("subscribeId", subscribeId);
                startActivityForResult(intent, 10001);
                break;
        }
    }

    /**
     * Bridge methods called by the page's script; they act on the enclosing activity's fields and
     * views.
     */
    public class JsFunction {
        private Context mContext;

        private String shareUrl;

        public JsFunction(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void finishActivity() {
            // mContext is the activity passed in initView, so the cast holds.
            if (mContext != null)
                ((Activity) mContext).finish();
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String url, String title, String description) {
            // Writes the activity's share fields, not this class's own shareUrl field, so
            // showShareDialog and the board listener see the page's values.
            CrowdFundingDetailActivity.this.shareUrl = url;
            CrowdFundingDetailActivity.this.title = title;
            CrowdFundingDetailActivity.this.description = description;
            //处理Android6.0及以上版本权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same permission check as the activity's share method, except that the board is
                // opened through runOnUiThread because this runs on the bridge thread. When
                // permissions are missing, onRequestPermissionsResult opens the board after they
                // are granted.
                if (!checkPermissionAllGranted(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                })) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 123);
                } else {
                    runOnUiThread(() -> showShareDialog());
                }
            } else {
                runOnUiThread(() -> showShareDialog());
            }
        }


        @JavascriptInterface
        public void jumpCustomer() {
        }


        @JavascriptInterface
        public void webviewBack() {
            if (mWebView != null) {
                // goBack must run on the UI thread, so it is posted; the null check only guards
                // the reference read on the bridge thread.
                runOnUiThread(() -> mWebView.goBack());
            }
        }

        /**
         * 跳转详情
         */
        @JavascriptInterface
        public void jumpDetail() {
            // Reuses request code 10001, so coming back reloads the detail.
            Intent intent = new Intent(CrowdFundingDetailActivity.this, SubscribeDetailActivity.class);
            intent.putExtra("subscribeId", subscribeId);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * 判断是否同意所有权限
     *
     * @return true表示100%授权
     * false表示有权限未授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请回调.
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限集合
     * @param grantResults 请求权限结果集合
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 matches the requests made by both share methods. An empty result array, as when
            // the request is interrupted, counts as denied. Example: results {GRANTED, DENIED}
            // stop the loop at the second entry, leave isAllGranted false and show the deny tip
            // instead of the board.
            case 123:
                if (grantResults.length > 0) {
                    isAllGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;
                        }
                    }
                    if (isAllGranted) {
                        showShareDialog();
                    } else {
                        //权限申请未通过,提示用户
                        HouToast.showLongToast(mContext, mContext.getString(R.string.deny_tips));
                    }
                } else {
                    //权限申请未通过,提示用户
                    HouToast.showLongToast(mContext, mContext.getString(R.string.deny_tips));
                }
                break;
            default:
                break;
        }
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means a custom button was tapped; "umeng_sharebutton_custom" is the
            // keyword given to addButton in showShareDialog.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    //粘贴到剪切板
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                    HouToast.showLongToast(mContext, mContext.getString(R.string.copy_link_tip));
                }
            } else {
                // Unlike showShareDialog, this passes title and description without conversion,
                // and each platform share reports to umShareListener.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                new ShareAction(CrowdFundingDetailActivity.this).setPlatform(share_media).setCallback(umShareListener)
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

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a completed share calls shareSuccess, which reports it to the server; errors
            // and cancels only show a toast or log.
            HouToast.showLongToast(CrowdFundingDetailActivity.this, getInfo(R.string.share_success));
            HouLog.d("分享onResult 成功");
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HouToast.showLongToast(CrowdFundingDetailActivity.this, getInfo(R.string.share_fail));
            HouLog.d("分享onError 错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HouLog.d("分享onCancel 取消");
        }
    };

    /**
     * Called from the share button. It follows the same flow as JsFunction.share but is already on
     * the UI thread, so the board opens directly when permissions are held or the API level is
     * below 23.
     */
    public void share(String url, String title, String description) {
        shareUrl = url;
        this.title = title;
        this.description = description;
        //处理Android6.0及以上版本权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionAllGranted(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            })) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 123);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    /**
     * 初始化分享数据
     */
    private void showShareDialog() {
        // Title and description go through DebugUtils.convert with "" as the fallback. The board
        // lists seven platforms plus a copy-link button, and shareBoardlistener handles taps on
        // either.
        UMWeb web = new UMWeb(shareUrl);//连接地址
        web.setTitle(DebugUtils.convert(title, ""));//标题
        web.setDescription(DebugUtils.convert(description, ""));//描述
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.LINKEDIN, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_link", "copy_link")
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, so returning from the subscribe or detail screen
        // always refreshes the page and the button.
        getLoadUrl();
    }

    private void getLoadUrl() {
        try {
            // judgeNet may throw DefineException; the catch then closes the loading dialog and
            // shows the message, and no request goes out.
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            // The token comes from the "user_info" preferences under "token", or "" if it is
            // absent.
            RequestParams params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(params);
            RequestParams params2 = new RequestParams("crowdfunding_id", subscribeId);
            list.add(params2);
            showLoadingDialog();
            new RequestNet(myApp, this, list, "api.php/Home/Crowdfunding/crowdfundingdetail", mRequestListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), ""));
        }
    }

    RequestListener mRequestListener = new RequestListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void testSuccess(String s) {
            dismissLoadingDialog();
            try {
                Result<CrowdFundingDetailResultBean> result = GsonUtil.processJson(s, CrowdFundingDetailResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null) {
                        // Loads the returned URL with "sessionid/" and the session id appended:
                        // url "a/" and sessionid "b" give "a/sessionid/b". The share URL keeps the
                        // bare "a/".
                        mWebView.loadUrl(DebugUtils.convert(result.getResult().getUrl(), "") + "sessionid/" + DebugUtils.convert(result.getResult().getSessionid(), ""));
                        shareUrl = DebugUtils.convert(result.getResult().getUrl(), "");
                        title = DebugUtils.convert(result.getResult().getTitle(), "");
                        description = DebugUtils.convert(result.getResult().getIntroduction(), "");
                        // The bonus is shown with a " CB" suffix, and "0.00" is given as the
                        // fallback value.
                        seeds.setText(DebugUtils.convert(result.getResult().getBonusbag(), "0.00") + " CB");
                        // Status drives the button. "0", "2" and "3" show the start, subscribed or
                        // failed label on a gray, unclickable button. "1", any other value or an
                        // empty status show the subscribe label, enabled.
                        if (TextUitl.isNotEmpty(result.getResult().getStatus())) {
                            if ("0".equals(result.getResult().getStatus())) {
                                btn.setText(getString(R.string.crowd_funding_start));
                                btn.setBackground(getResources().getDrawable(R.drawable.gray_bg_shape2));
                                btn.setClickable(false);
                            } else if ("1".equals(result.getResult().getStatus())) {
                                btn.setText(getString(R.string.subscribe_title));
                                btn.setBackground(getResources().getDrawable(R.drawable.base_btn_shape));
                                btn.setClickable(true);
                            } else if ("2".equals(result.getResult().getStatus())) {
                                btn.setText(getString(R.string.subscribed));
                                btn.setBackground(getResources().getDrawable(R.drawable.gray_bg_shape2));
                                btn.setClickable(false);
                            } else if ("3".equals(result.getResult().getStatus())) {
                                btn.setText(getString(R.string.crowd_fail));
                                btn.setBackground(getResources().getDrawable(R.drawable.gray_bg_shape2));
                                btn.setClickable(false);
                            } else {
                                btn.setText(getString(R.string.subscribe_title));
                                btn.setBackground(getResources().getDrawable(R.drawable.base_btn_shape));
                                btn.setClickable(true);
                            }
                        } else {
                            btn.setText(getString(R.string.subscribe_title));
                            btn.setBackground(getResources().getDrawable(R.drawable.base_btn_shape));
                            btn.setClickable(true);
                        }
                    } else {
                        // A success with no result body is reported with the server message or the
                        // generic request-failure text.
                        showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                    }
                } else {
                    // 提示错误
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                // Parse errors and any exception thrown while filling the views end here with the
                // generic failure text; the dialog was already dismissed at the top.
                showMsg(getInfo(R.string.request_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String s) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(s, getInfo(R.string.request_fail)));
        }
    };

    private void shareSuccess() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<>();
            RequestParams params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(params);
            showLoadingDialog();
            // Sends only the token; the reply goes to mListener.
            new RequestNet(myApp, this, list, "api.php/Home/Activityforce/share", mListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), getInfo(R.string.share_fail)));
        }
    }

    RequestListener mListener = new RequestListener() {
        @Override
        public void testSuccess(String s) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(s, Object.class);
                if (ResultUtil.isSuccess(result)) {
                    showMsg(getInfo(R.string.share_success));
                    // After a recorded share the detail is requested again, so the page, bonus and
                    // button are loaded afresh.
                    getLoadUrl();
                } else {
                    // 提示错误
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.share_fail)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.share_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String s) {
            dismissLoadingDialog();
            // Network failures show the returned text, or the share-failure text as the fallback.
            showMsg(DebugUtils.convert(s, getInfo(R.string.share_fail)));
        }
    };
}
