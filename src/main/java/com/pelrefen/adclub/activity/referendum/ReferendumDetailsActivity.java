/*
 * Fetches a single referendum by the id it was started with and fills in the screen. The title
 * from the intent is shown right away and then replaced by the server's title once the details
 * arrive. setData renders the dates and the HTML body, then rebuilds the option rows from the
 * response, each showing the option text and its count.
 */
package com.pelrefen.adclub.activity.referendum;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.referendum.ReferendumDetailsBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公投详情: started with the referendum's "id" and "title"; shows its text, dates and the options
 * with their vote counts.
 */
public class ReferendumDetailsActivity extends BaseActivity {

    private LinearLayout backBtn;
    private TextView titleTv;
    private TextView dateTv;
    private WebView contentWv;
    private LinearLayout optionsLl;

    /**
     * This is read from the intent in initView and sent as referendum_id by getDetails. initView
     * must run before loadData.
     */
    private String referendumId;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_referendum_details;
    }

    @Override
    public void initView() {
        backBtn = (LinearLayout) findViewById(R.id.referendum_details_back_icon);
        titleTv = (TextView) findViewById(R.id.referendum_details_title);
        dateTv = (TextView) findViewById(R.id.referendum_details_date);
        contentWv = (WebView) findViewById(R.id.referendum_details_content);
        optionsLl = (LinearLayout) findViewById(R.id.referendum_details_options);
        backBtn.setOnClickListener(this);

        referendumId = getIntent().getStringExtra("id");
        // The list row's title fills the header until the details come back.
        titleTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void loadData() {
        // Only one request is made per start of the screen, and there is no pull-to-refresh here.
        getDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.referendum_details_back_icon:
                finish();
                break;
        }
    }

    /**
     * 获取公投详情
     */
    private void getDetails() {
        showLoadingDialog();
        Subscriber<ReferendumDetailsBean> subscriber = new MySubscriber<ReferendumDetailsBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
            }

            @Override
            public void onNext(ReferendumDetailsBean bean) {
                dismissLoadingDialog();
                // A null body leaves the screen as initView set it, with the intent's title and
                // empty fields.
                if (bean != null) {
                    setData(bean);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("referendum_id", referendumId);
        HouLog.d("公投详情：" + referendumId);
        MyApplication.rxNetUtils.getReferendumService()
                .getReferendumDetails(params)
                .map(new BaseModelFunc<ReferendumDetailsBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void setData(ReferendumDetailsBean bean) {
        // The server's title only overrides the intent's title when it is present.
        if (bean.getTitle() != null) {
            titleTv.setText(bean.getTitle());
        }
        // Each missing date is given "--" as the fallback to DebugUtils.convert, and the result is
        // shown as "begin - end".
        dateTv.setText(DebugUtils.convert(bean.getBegindate(), "--") + " - "
                + DebugUtils.convert(bean.getEnddate(), "--"));
        // The content is the HTML the launch screen sent, with its img tags.
        contentWv.loadDataWithBaseURL(null, DebugUtils.convert(bean.getContent(), ""),
                "text/html", "utf-8", null);
        // The option rows are cleared first, so a second setData replaces the old rows instead of
        // adding more under them.
        optionsLl.removeAllViews();
        if (bean.getOptions() != null) {
            for (ReferendumDetailsBean.OptionsBean option : bean.getOptions()) {
                // The row is inflated against optionsLl without attaching, so it takes that
                // parent's layout params and is then added once by addView.
                TextView optionTv = (TextView) getLayoutInflater()
                        .inflate(R.layout.referendum_details_option_item, optionsLl, false);
                // Each row is built from the referendum_details_option string, with the option
                // text and its count as format arguments. "0" is the fallback for the count.
                optionTv.setText(getString(R.string.referendum_details_option,
                        DebugUtils.convert(option.getContent(), ""),
                        DebugUtils.convert(option.getCount(), "0")));
                optionsLl.addView(optionTv);
            }
        }
    }
}
