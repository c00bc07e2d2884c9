/*
 * Shows one "about us" page chosen by three String extras. initView reads the extras, takes the
 * title from PAGES through pageName and shows the question link only on the questions page.
 * loadData posts the extras and the stored token to api.php/home/Us/pageInfo, and mListener loads
 * the url of the returned WebViewCommonModel into the WebView or shows a message. loadData and
 * onClick read fields that initView sets, so initView has to run first. InitWebView prepares the
 * WebView in initView and releases it in onDestroy.
 */
package com.pelrefen.adclub.activity.us;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.model.WebViewCommonModel;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.InitWebView;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们: the "about us" pages. The String extras "jumpmodel" (the section) and "jumplist" (the
 * page in it) select the page, "jumpstr" names the item (the home page's newsid); the page's
 * address comes from the server. On the common-questions page the question opens its answer in
 * IacDetailsActivity.
 */
public class UsMainActivity extends BaseActivity {
    /**
     * Page names by jumpmodel (row) and jumplist (column), as the home page's foot banner opens
     * them; 0 where the code opens no page.
     */
    private static final int[][] PAGES = {
            {R.string.us_main_registration, R.string.us_main_licence, R.string.us_main_sociology,
                    R.string.us_main_honours, R.string.us_main_foundation, R.string.us_main_questions},
            {R.string.us_main_activities, R.string.us_main_stories, R.string.us_main_audit},
            {R.string.us_main_cases, R.string.us_main_feedback},
            {0, R.string.us_main_business_model, R.string.us_main_news, R.string.us_main_channels,
                    R.string.us_main_advantages},
            {0, R.string.us_main_download, R.string.us_main_materials}
    };
    private ImageView mBack;
    private TextView mTitle;
    private TextView mQuestion;
    private WebView mWebView;
    /**
     * These hold the raw extras and are null when an extra is absent. Only pageName parses them,
     * and the request sends them as strings.
     */
    private String jumpmodel;
    private String jumplist;
    private String jumpstr;

    /**
     * Responses are handled only in testSuccess and onFail. onSuccess is empty, so a JSONObject
     * delivered there changes nothing on screen.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            // The dialog is dismissed before parsing so that it also closes when the catch below
            // runs.
            dismissLoadingDialog();
            try {
                Result<WebViewCommonModel> result = GsonUtil.processJson(json, WebViewCommonModel.class);
                // A url is loaded only when the result reports success, has a non-null model and a
                // non-empty url. Anything else shows the server's error text, with GET_DATE_FAIL
                // passed to DebugUtils.convert as the default.
                if (ResultUtil.isSuccess(result) && result.getResult() != null
                        && TextUitl.isNotEmpty(result.getResult().getUrl())) {
                    mWebView.loadUrl(result.getResult().getUrl());
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                // Any exception from parsing or loading lands here and shows only the generic
                // message, never the exception's own text.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.GET_DATE_FAIL)));
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_us_main;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.us_main_back);
        mTitle = (TextView) findViewById(R.id.us_main_title);
        mQuestion = (TextView) findViewById(R.id.us_main_question);
        mWebView = (WebView) findViewById(R.id.us_main_webView);
        mBack.setOnClickListener(this);
        mQuestion.setOnClickListener(this);
        InitWebView.initWebView(mWebView);

        jumpmodel = getIntent().getStringExtra("jumpmodel");
        jumplist = getIntent().getStringExtra("jumplist");
        jumpstr = getIntent().getStringExtra("jumpstr");
        // For example, jumpmodel "1" and jumplist "2" select us_main_audit. The pair "3" and "0"
        // hits a 0 entry, so the title falls back to us_main_about, as it also does for missing,
        // non-numeric or out-of-range extras.
        int page = pageName(jumpmodel, jumplist);
        mTitle.setText(getInfo(page == 0 ? R.string.us_main_about : page));
        // Only the common-questions page has a question to open.
        mQuestion.setVisibility(page == R.string.us_main_questions && TextUitl.isNotEmpty(jumpstr) ? View.VISIBLE : View.GONE);
    }

    /**
     * The name of the page the extras select, or 0 when they select none.
     */
    private int pageName(String model, String list) {
        try {
            int row = Integer.parseInt(model);
            int column = Integer.parseInt(list);
            // Rows differ in length, so the column is checked against its own row: jumplist "5" is
            // valid only in row 0, which has six pages.
            if (row >= 0 && row < PAGES.length && column >= 0 && column < PAGES[row].length) {
                return PAGES[row][column];
            }
        } catch (NumberFormatException e) {
            // Missing or not a number: no page.
        }
        return 0;
    }

    @Override
    public void loadData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            // When no token is stored, the empty default is sent and the request still goes out.
            list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
            // The extras go to the server as received, so the server, not pageName, picks the page
            // whose url comes back.
            list.add(new RequestParams("jumpmodel", DebugUtils.convert(jumpmodel, "")));
            list.add(new RequestParams("jumplist", DebugUtils.convert(jumplist, "")));
            list.add(new RequestParams("jumpstr", DebugUtils.convert(jumpstr, "")));
            // The first commit names no path for these pages: this one is the project's choice.
            String key = "api.php/home/Us/pageInfo";
            showLoadingDialog();
            new RequestNet(myApp, this, list, key, mListener, 1);
        } catch (DefineException e) {
            // When judgeNet throws, this happens before showLoadingDialog, so no dialog is left
            // open while its message is shown.
            showMsg(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.us_main_back:
                finish();
                break;
            case R.id.us_main_question:
                Intent intent = new Intent(this, IacDetailsActivity.class);
                // The link is visible only on the questions page with a non-empty jumpstr, so a
                // tap sends that question id as qid, with home set to true.
                intent.putExtra("qid", jumpstr);
                intent.putExtra("home", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InitWebView.destoryWebView(mWebView);
        super.onDestroy();
    }
}
