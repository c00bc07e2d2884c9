/*
 * Shows the user's seed fragment records as a paged list together with the fragment total, and
 * lets the user combine fragments through a confirm dialog. getListData loads one page at a time
 * with the token and pageNo, updates the total in seeds and seedFragmentCount, and fills datas the
 * same way for refresh and load more. The compose flow runs showComposeDialog, then either
 * composeFailDialog when seeds is below 100 or composeSeed. A successful composeSeed opens
 * composeSuccessDialog, and dismissing that dialog reloads from page 1 so the new total appears.
 */
package com.pelrefen.adclub.activity.challenge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.SeedRecordAdapter;
import com.pelrefen.adclub.bean.challenge.SeedRecordModel;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ScreenUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeedRecordActivity extends BaseActivity {
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullToRefreshLayout noDataLayout;
    private PullableImageView noDataImage;
    private ImageView backBtn;
    private Button composeSeedBtn;
    private TextView seedFragmentCount;
    private TextView synthetics;

    private SeedRecordAdapter mAdapter;

    /**
     * Latest fragment total as text from the server; it starts at "0", so tapping confirm before
     * any page has loaded compares 0 with 100 and shows the fail dialog.
     */
    private String seeds = "0";

    private List<SeedRecordModel.SeedRecordBean> datas = new ArrayList<>();

    /**
     * One-based page sent as "page"; advanced by load more and reset to 1 by refresh or after a
     * successful compose.
     */
    private int pageNo = 1;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seed_record;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.seed_record_back);
        seedFragmentCount = (TextView) findViewById(R.id.seed_record_count);
        composeSeedBtn = (Button) findViewById(R.id.seed_record_fragment_synthesis_btn);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.seed_record_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.seed_record_refresh_list_view);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.seed_record_no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.seed_record_no_data_image);
        synthetics = (TextView) findViewById(R.id.synthetics);
        // The activity itself handles clicks for these three views, dispatched by id in onClick.
        backBtn.setOnClickListener(this);
        composeSeedBtn.setOnClickListener(this);
        synthetics.setOnClickListener(this);

        RefreshListener refreshListener = new RefreshListener();

        refreshLayout.setOnPullListener(refreshListener);
        // Only pull-down works on the empty-state layout, so it can reload page 1 but never ask
        // for a further page.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        mAdapter = new SeedRecordAdapter(datas, this);
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SeedRecordActivity.this, SeedRecordDetailsActivity.class);
                // The tapped row's challenge id goes in the "id" extra read by
                // SeedRecordDetailsActivity.
                intent.putExtra("id", datas.get(position).getChallangeid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seed_record_back:
                finish();
                break;
            case R.id.seed_record_fragment_synthesis_btn:
                // Only opens the confirm dialog; the fragment count check and the request happen
                // when the user confirms.
                showComposeDialog();
                break;
            case R.id.synthetics:
                Intent intent = new Intent(this, SyntheticsActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getListData(final PullToRefreshLayout refreshLayout) {
        showLoadingDialog();
        Subscriber<SeedRecordModel> subscriber = new MySubscriber<SeedRecordModel>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
                // Steps back the advance from onLoadMore so a failed page is asked for again on
                // the next pull up; page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                HouLog.d("TAG种子碎片记录onError", e.toString());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(SeedRecordModel seedRecordModel) {
                dismissLoadingDialog();
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (seedRecordModel != null) {
                    // The total is refreshed from every non-null response, even one with no rows,
                    // and is what the compose check later parses.
                    seeds = seedRecordModel.getDebrisTotal();
                    seedFragmentCount.setText(seeds);
                    if (seedRecordModel.getSeedpiecesrecord() != null && seedRecordModel.getSeedpiecesrecord().size() > 0) {
                        // Page 1 replaces the rows so a refresh does not duplicate them; later
                        // pages are appended, so the rows of page 2 follow those of page 1.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        datas.addAll(seedRecordModel.getSeedpiecesrecord());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Empty later page: a toast says there is nothing more and pageNo returns
                        // to the last page that had rows, for example from 3 back to 2; an empty
                        // page 1 shows the no-data image.
                        if (pageNo > 1) {
                            HouToast.showLongToast(SeedRecordActivity.this, getInfo(R.string.no_more_message));
                            pageNo--;
                        } else {
                            noDataImage.setImageResource(R.drawable.no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("page", String.valueOf(pageNo));
        HouLog.d("TAG", "种子碎片记录请求参数：" + params.toString());

        myApp.rxNetUtils.getChallengeService().getSeedRecordList(params)
                .map(new BaseModelFunc<SeedRecordModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//Android专用
                .subscribe(subscriber);
    }

    /**
     * Sends only the token to composeSeed; a successful response opens the success dialog while an
     * error is shown through showErrorInfo.
     */
    private void composeSeed() {
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onCompleted() {
                // The loading dialog is dismissed here as well as in onNext, so it also closes
                // when the stream completes without emitting a value.
                dismissLoadingDialog();
            }

            @Override
            public void onNext(CommonModel commonModel) {
                dismissLoadingDialog();
                composeSuccessDialog();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        HouLog.d("TAG", "合成请求参数：" + params.toString());

        myApp.rxNetUtils.getChallengeService().composeSeed(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//Android专用
                .subscribe(subscriber);
    }

    private void showComposeDialog() {
        int width = ScreenUtil.getScreenWidth(this);
        // The popup is 70% of the screen width, truncated to an int; on a 1080-pixel-wide screen
        // that is 756 pixels.
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_seed_record), (int) (width * 0.7));
        TextView confirm = (TextView) dialog.getView().findViewById(R.id.seed_record_confirm);
        TextView cancel = (TextView) dialog.getView().findViewById(R.id.seed_record_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // seeds must hold a decimal integer; fewer than 100 fragments shows the fail
                // dialog without any request, so 99 is refused locally and 100 goes to the server.
                if (Integer.parseInt(seeds) < 100) {
                    composeFailDialog();
                } else {
                    composeSeed();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.showUserPopupWindow(backBtn);

    }

    private void composeSuccessDialog() {
        // Width comes from the default display rather than from ScreenUtil as in
        // showComposeDialog; the popup again takes 70% of it.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final UserPopupWindow dialog = new UserPopupWindow(SeedRecordActivity.this, getResources().getLayout(R.layout.dialog_seed_compose_success), (int) (width * 0.7));
        TextView known = (TextView) dialog.getView().findViewById(R.id.compose_success_known);

        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reloads from page 1 to show the new total and records, replacing any appended
                // pages.
                pageNo = 1;
                getListData(refreshLayout);
            }
        });

        dialog.showUserPopupWindow(backBtn);
    }

    /**
     * Shown when the total is under 100; its button only closes the popup and changes no state.
     */
    private void composeFailDialog() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final UserPopupWindow dialog = new UserPopupWindow(SeedRecordActivity.this, getResources().getLayout(R.layout.dialog_seed_compose_fail), (int) (width * 0.7));
        TextView known = (TextView) dialog.getView().findViewById(R.id.compose_fail_known);

        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.showUserPopupWindow(backBtn);
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Advances before the request; getListData's handlers step it back if that page turns
            // out empty or fails.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
