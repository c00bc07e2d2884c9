/*
 * Lists the user's subscription numbers for one crowdfunding page by page, and lets each row's QR
 * code be saved to the gallery. initView wires both pull layouts to one RefreshListener and reads
 * the "id" extra; loadData shows the loading dialog and requests the current page. RefreshListener
 * and the response callbacks share pageNo: a pull-down resets it to 1, a pull-up raises it before
 * the request, and a later page that fails or comes back empty lowers it again. Each response is
 * mapped by BaseModelFunc and delivered on the main thread. There, page 1 replaces the rows and
 * later pages are appended.
 */
package com.pelrefen.adclub.activity.kuo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.MySubscribeDetailAdapter;
import com.pelrefen.adclub.bean.kuo.MySubscribeDetailResultBean;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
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

/**
 * 我的认购详情: my subscription numbers of one crowdfunding (extra "id"), each with its QR code and
 * a button that saves the code to the gallery. Paged like the other lists.
 */
public class MySubscribeDetailActivity extends BaseActivity {
    private ImageView back;
    private PullToRefreshLayout refreshLayout;
    private PullableListView refreshListView;
    private PullableImageView noDataImage;
    private PullToRefreshLayout noDataLayout;

    private MySubscribeDetailAdapter mAdapter;
    /**
     * datas is the list handed to the adapter. It is only cleared and appended in place, so
     * notifyDataSetChanged shows each change.
     */
    private List<MySubscribeDetailResultBean.MySubscribeDetailBean> datas = new ArrayList<>();
    /**
     * This is the 1-based page number sent as "page". Every decrement is guarded by pageNo > 1, so
     * it never goes below 1.
     */
    private int pageNo = 1;
    /**
     * subscribeId stays "" without the "id" extra and is then sent as an empty crowdfunding_id.
     */
    private String subscribeId = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_subscribe_detail;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.my_subscribe_refresh_layout);
        refreshListView = (PullableListView) findViewById(R.id.my_subscribe_refresh_list_view);
        noDataImage = (PullableImageView) findViewById(R.id.my_subscribe_no_data_image);
        noDataLayout = (PullToRefreshLayout) findViewById(R.id.my_subscribe_no_data_layout);
        back.setOnClickListener(this);

        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnPullListener(refreshListener);
        // The empty-state layout only allows pull-down, which resets pageNo to 1 and asks for the
        // first page again.
        noDataLayout.setPullUpEnable(false);
        noDataLayout.setOnPullListener(refreshListener);

        // The click callback's position is used directly as an index into datas to pick the bean
        // whose QR code is saved.
        mAdapter = new MySubscribeDetailAdapter(datas, this, new OnViewClickListener() {
            @Override
            public void onView(int position) {
                saveQrCode(datas.get(position));
            }
        });
        refreshListView.setAdapter(mAdapter);

        if (getIntent() != null && getIntent().hasExtra("id")) {
            subscribeId = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        getListData(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getListData(final PullToRefreshLayout refreshLayout) {
        Subscriber<MySubscribeDetailResultBean> subscriber = new MySubscriber<MySubscribeDetailResultBean>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // A failed later page is undone, so the next pull-up asks for it again and the
                // rows already shown stay. Only a failed first page brings up the empty-state
                // layout. The loading_fail image is set in both cases but is visible only when
                // that layout is.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                noDataImage.setImageResource(R.drawable.loading_fail);
            }

            @Override
            public void onNext(MySubscribeDetailResultBean resultBean) {
                dismissLoadingDialog();
                // Any answer, even an empty one, first hides the empty-state layout and ends the
                // pull as a success.
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
                    // Old rows are dropped only when page 1 actually brings rows. For example, a
                    // pull-down that returns 5 rows replaces the whole list with those 5.
                    if (pageNo == 1) {
                        datas.clear();
                    }
                    datas.addAll(resultBean.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page is the end of the list: step back to the last page
                    if (pageNo > 1) {
                        HouToast.showLongToast(MySubscribeDetailActivity.this, getInfo(R.string.no_more_message));
                        pageNo--;
                    } else {
                        // An empty first page shows the no_data image in the empty-state layout.
                        // Any rows from an earlier load stay underneath it.
                        noDataImage.setImageResource(R.drawable.no_data);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        // The token stored under "user_info" goes with every request, and "" is sent when none is
        // saved.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("crowdfunding_id", subscribeId);
        params.put("page", String.valueOf(pageNo));
        HouLog.d("我的认购详情请求参数：" + "{page=" + pageNo + ", crowdfunding_id=" + subscribeId + "}");
        // The request runs on the io scheduler and the callbacks run on the main thread. They need
        // the main thread because they touch views, datas and pageNo.
        MyApplication.rxNetUtils.getChallengeService()
                .getMySubscribeDetail(params)
                .map(new BaseModelFunc<MySubscribeDetailResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads the QR code picture and puts it into the gallery under the subscription's title.
     */
    private void saveQrCode(final MySubscribeDetailResultBean.MySubscribeDetailBean bean) {
        // The picture at qrcode_qr is loaded and decoded as a Bitmap asynchronously. One of the
        // two callbacks below runs when it is ready or when loading fails.
        Glide.with(this).load(bean.getQrcode_qr()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage returns the new image's URI string, or null when the insert fails,
                // and that result picks the toast. qrcode_title becomes the image title and
                // qrcode_sn its description.
                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), resource,
                        bean.getQrcode_title(), bean.getQrcode_sn());
                HouToast.showLongToast(MySubscribeDetailActivity.this,
                        getInfo(saved != null ? R.string.save_q_code_success : R.string.save_q_code_fail));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                HouToast.showLongToast(MySubscribeDetailActivity.this, getInfo(R.string.save_q_code_fail));
            }
        });
    }

    class RefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 1 makes the response replace the list rather than add to it.
            pageNo = 1;
            getListData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is raised before the request, and the callbacks step it back if that page
            // turns out empty or fails.
            pageNo++;
            getListData(pullToRefreshLayout);
        }
    }
}
