/*
 * Shows a project's introduction page in a WebView, with a progress bar that follows page loading.
 * The page URL and the apply button both use the project id taken from the "id" intent extra.
 * Everything is loaded in initView, and loadData does nothing.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.InitWebView;

public class IntroduceActivity extends BaseActivity {

    private TextView backBtn, applyBtn;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String projectId;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_introduce_activity;
    }

    @Override
    public void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.webView_common_progressBar);
        mWebView = (WebView) findViewById(R.id.webView_common_webView);
        backBtn = (TextView) findViewById(R.id.back);
        applyBtn = (TextView) findViewById(R.id.apply_btn);
        backBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);

        InitWebView.initWebView(mWebView);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                HouLog.d("onProgressChanged----" + newProgress);
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. At 100 the bar is hidden; any lower value shows
                // it and sets its progress, so a later navigation shows the bar again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        // The id is kept in a field so the apply button can pass the same id on.
        projectId = getIntent().getStringExtra("id");

        // The address is the app's base URL, then the project detail path, then the id; for
        // example, id "12" ends the URL with "/project_id/12".
        String url = MyApplication.getInstance().getBaseUrl()
                + "api.php/home/taskdetail/projectDetail/project_id/"
                + projectId;

        mWebView.loadUrl(url);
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
            case R.id.apply_btn:
                // ApplyActivity gets the same "id" extra this screen was opened with.
                Intent intent = new Intent(this, ApplyActivity.class);
                intent.putExtra("id", projectId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
