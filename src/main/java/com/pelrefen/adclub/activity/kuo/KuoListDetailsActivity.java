/*
 * Shows one project's details, loaded using the id passed in the launching intent, and lets the
 * user bind listed accounts to that project. initView wires the views and reads the id, then
 * loadData calls getDetailsData. That method's result goes to setDetailsData, which fills the
 * views and stores the fields the click handlers read later. Binding an account posts the chosen
 * row's user id and, on success, fetches the details again so the list is rebuilt. Both network
 * calls run on the io scheduler, report back on the main thread, and show a loading dialog while
 * they run.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.BindAccountAdapter;
import com.pelrefen.adclub.bean.kuo.KuoListDetailsBean;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.customview.ScollListView;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KuoListDetailsActivity extends BaseActivity {

    private ImageView backBtn;
    private ImageView iosDownload;
    private ImageView androidDownload;
    private TextView projectContent;
    private TextView projectName;
    private TextView mTitleTv;
    private LinearLayout noticeBtn;
    private TextView unbindTv;
    private ScollListView mListView;

    /**
     * Backing list shared with mAdapter. setDetailsData replaces its contents in place, so the
     * adapter keeps the same reference, and bindAccount reads rows from it by position.
     */
    private List<KuoListDetailsBean.BindAccountBean> datas = new ArrayList<>();
    private BindAccountAdapter mAdapter;

    /**
     * content is the notice plus the view-more suffix shown in projectContent, while mContent
     * keeps the bare notice; title and mTitle both receive the project title.
     */
    private String content = "";
    private String kuoId = "";
    /**
     * Download links filled by setDetailsData; they stay empty until details arrive, and onClick
     * treats empty as having no link.
     */
    private String iosLink = "";
    private String androidLink = "";
    private String title = "";

    private String mContent = "";
    private String mTitle = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_kuo_list_details;
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void initView() {

        backBtn = (ImageView) findViewById(R.id.kuo_list_back);
        iosDownload = (ImageView) findViewById(R.id.kuo_list_details_ios_download);
        androidDownload = (ImageView) findViewById(R.id.kuo_list_details_android_download);
        projectContent = (TextView) findViewById(R.id.kuo_list_details_project_content);
        projectName = (TextView) findViewById(R.id.kuo_list_details_project_name);
        mTitleTv = (TextView) findViewById(R.id.kuo_list_title);
        noticeBtn = (LinearLayout) findViewById(R.id.kuo_list_details_notice_btn);
        unbindTv = (TextView) findViewById(R.id.unbind_tv);
        mListView = (ScollListView) findViewById(R.id.bind_account_list_view);

        mAdapter = new BindAccountAdapter(datas, this);
        mListView.setAdapter(mAdapter);

        // Without LinkMovementMethod the ClickableSpan added in setDetailsData would not respond
        // to taps.
        projectContent.setMovementMethod(LinkMovementMethod.getInstance());

        iosDownload.setOnClickListener(this);
        androidDownload.setOnClickListener(this);
        noticeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        // Every request sends this value as kuoid; getStringExtra gives null if the extra was not
        // supplied.
        kuoId = getIntent().getStringExtra("id");

        // The adapter reports the tapped row's position, which bindAccount uses as an index into
        // datas.
        mAdapter.setOnBindListener(new BindAccountAdapter.OnBindListener() {
            @Override
            public void bindListener(int position) {
                bindAccount(position);
            }
        });
    }

    /**
     * Posts the token, the project id and the user id of row p, so p must be a valid index into
     * datas at tap time. The dialog is closed only in onNext or onError, since onCompleted does
     * nothing.
     */
    private void bindAccount(int p) {
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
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
            public void onNext(CommonModel commonModel) {
                dismissLoadingDialog();
                // A successful bind triggers a full refetch, so the bound-account list reflects
                // what the server now returns.
                getDetailsData();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("kuoid", kuoId);
        params.put("userid", datas.get(p).getUserid());

        // keep the token out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("TAG", "阔项目详情请求参数：" + logParams.toString());

        // The response passes through BaseModelFunc before reaching the subscriber. The request
        // runs on an io thread and the callbacks run on the main thread, where the views can be
        // touched.
        MyApplication.rxNetUtils.getChallengeService().bindAccount(params).map(new BaseModelFunc<CommonModel>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void loadData() {
        getDetailsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kuo_list_details_ios_download:
                // An empty link, which is also the case before details load, only shows a toast
                // and returns without starting an intent.
                if (TextUtils.isEmpty(iosLink)) {
                    HouToast.showLongToast(this, "暂无链接");
                    return;
                }
                Intent intent = new Intent();
                // A VIEW intent carrying the link as data lets the system pick an app, such as a
                // browser, to open it.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(iosLink);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.kuo_list_details_android_download:
                if (TextUtils.isEmpty(androidLink)) {
                    HouToast.showLongToast(this, "暂无链接");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse(androidLink);
                intent1.setData(content_url1);
                startActivity(intent1);
                break;
            case R.id.kuo_list_details_notice_btn:
                // Passes the same four extras as TextClick, taken from the last details response;
                // before any response the title values are empty strings.
                Intent mIntent = new Intent(this, WebViewShareActivity.class);
                mIntent.putExtra("id", kuoId);
                mIntent.putExtra("title", title);
                mIntent.putExtra("mTitle", mTitle);
                mIntent.putExtra("mContent", mContent);
                startActivity(mIntent);
                break;
            case R.id.kuo_list_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the details for kuoId and hands a non-null result to setDetailsData. A null result
     * only closes the dialog and leaves the views as they were. Called both on first load and
     * after each successful bind.
     */
    private void getDetailsData() {
        showLoadingDialog();
        Subscriber<KuoListDetailsBean> subscriber = new MySubscriber<KuoListDetailsBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(KuoListDetailsBean kuoListDetailsBean) {
                dismissLoadingDialog();
                if (kuoListDetailsBean != null) {
                    setDetailsData(kuoListDetailsBean);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("kuoid", kuoId);

        // keep the token out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("TAG", "阔项目详情请求参数：" + logParams.toString());

        MyApplication.rxNetUtils.getChallengeService().getDetailsData(params).map(new BaseModelFunc<KuoListDetailsBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void setDetailsData(KuoListDetailsBean result) {
        //绑定账号
        if (result.getBindaccount() != null && result.getBindaccount().size() > 0) { //有值时
            unbindTv.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            // Clearing before addAll replaces the rows rather than appending them, so a refetch
            // after a bind does not duplicate accounts.
            datas.clear();
            datas.addAll(result.getBindaccount());
            mAdapter.notifyDataSetChanged();
        } else { //无值时
            // With no bound accounts the placeholder text shows and the list is hidden; datas
            // itself is left unchanged on this path.
            unbindTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        mTitle = result.getTitle();
        mContent = result.getNotice();

        // The view-more resource text is appended after the notice so the span below can sit at
        // the very end.
        content = result.getNotice() + getInfo(R.string.kuo_list_details_view_more);

        SpannableStringBuilder spannable = new SpannableStringBuilder(content);

        // The span covers the last seven characters of content. For example, with a 20-character
        // notice and a 7-character suffix, content is 27 long and the span runs from 20 to 27.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannable.setSpan(new TextClick(), content.length() - 7, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        projectContent.setText(spannable);

        iosLink = result.getIoslink();
        androidLink = result.getAndroidlink();
        mTitleTv.setText(result.getTitle());

        title = result.getTitle();


    }

    /**
     * Makes the trailing view-more text tappable, opening the same share screen as the notice
     * button with the current field values. updateDrawState only sets the color and does not call
     * super, so the underline that ClickableSpan draws by default is not applied.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(KuoListDetailsActivity.this, WebViewShareActivity.class);
            intent.putExtra("id", kuoId);
            intent.putExtra("title", title);
            intent.putExtra("mTitle", mTitle);
            intent.putExtra("mContent", mContent);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(KuoListDetailsActivity.this, R.color.title_background_blue));
        }
    }
}
