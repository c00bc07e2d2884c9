/*
 * Shows a paged grid of C certificate business cards fetched from the server. loadData requests
 * page 1. Each successful reply appends the cards to mList, which the grid adapter shares, and
 * then advances the page counter. Pull-to-refresh clears the list and starts again from page 1,
 * while pull-up loads the next page. The data layout and the no-data layout take turns being
 * visible, and the no-data layout shows an image for either an empty list or a failed load.
 */
package com.pelrefen.adclub.activity.kuo;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.AllCardGridViewAdapter;
import com.pelrefen.adclub.bean.kuo.BusinessCardBean;
import com.pelrefen.adclub.bean.kuo.CBusinessCardResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;
import com.jingchen.pulltorefresh.PullableImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:  C证名片
 */

public class CBusinessCardActivity extends BaseActivity {
    private ImageView back;
    private PullToRefreshLayout data, noData;
    private PullableImageView noDataImage;
    private PullableGridView cardGridView;
    /**
     * Holds the next page to request. It starts at 1 and goes up by one only after a reply that
     * contains cards.
     */
    private int page = 1;
    private AllCardGridViewAdapter mAllCardGridViewAdapter;
    /**
     * The adapter is built on this same list, so adding to it and calling notifyDataSetChanged
     * updates the grid without making a new adapter.
     */
    private List<BusinessCardBean> mList;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cbusiness_card;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        data = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        cardGridView = (PullableGridView) findViewById(R.id.grid_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);
        data.setOnPullListener(new MyRefreshListener());
        // Both layouts get a pull listener, so pulling on the empty or error view can also reload
        // the list.
        noData.setOnPullListener(new MyRefreshListener());
        // Multiplying the default scroll friction by 20 makes a fling on the grid slow down much
        // sooner.
        cardGridView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        data.setPullUpEnable(true);

        back.setOnClickListener(this);

        mList = new ArrayList<BusinessCardBean>();
        mAllCardGridViewAdapter = new AllCardGridViewAdapter(this, mList);
        cardGridView.setAdapter(mAllCardGridViewAdapter);
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The list is cleared and page is set back to 1 before the request, so the reply fills
            // the grid from the first page again.
            mList.clear();
            page = 1;
            getData();
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            mAllCardGridViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // The page is not reset, so this request fetches whatever page the counter holds after
            // the last successful load.
            getData();
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
            mAllCardGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取所有C证名片
     */
    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The page number is sent as a decimal string, for example "1" on the first load.
        RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
        list.add(paramsToken);
        list.add(paramsPage);
        new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/challange/businesscardlist", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<CBusinessCardResultBean> result = GsonUtil.processJson(jsonObject, CBusinessCardResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null) {
                        // Cards are only appended when the list holds at least one entry, and only
                        // each card's head image and name are copied into a new BusinessCardBean.
                        if (result.getResult().getBusinesscardlist() != null && result.getResult().getBusinesscardlist().size() > 0) {
                            for (int i = 0; i < result.getResult().getBusinesscardlist().size(); i++) {
                                mList.add(new BusinessCardBean(result.getResult().getBusinesscardlist().get(i).getHeadimg(), result.getResult().getBusinesscardlist().get(i).getName()));
                            }
                            mAllCardGridViewAdapter.notifyDataSetChanged();
                            page++;
                            data.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);

                            // A page with fewer than 10 cards turns off pull-up. For example, a
                            // first page of 10 cards sets page to 2 and keeps pull-up on, and a
                            // second page of 4 sets page to 3 and turns it off.
                            if (result.getResult().getBusinesscardlist().size() < 10) {
                                data.setPullUpEnable(false);
                            } else {
                                data.setPullUpEnable(true);
                            }
                        } else {
                            // An empty reply after page 1 only shows a "no more" toast and leaves
                            // the cards already shown in place. On page 1 it switches to the
                            // no-data layout with the no_data image instead.
                            if (page > 1) {
                                ToastUtil.showShort(getResources().getString(R.string.no_more_message), CBusinessCardActivity.this);
                            } else {
                                data.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                            }
                        }
                    } else {
                        if (page > 1) {
                            ToastUtil.showShort(getResources().getString(R.string.no_more_message), CBusinessCardActivity.this);
                        } else {
                            data.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
                        }
                    }
                } else {
                    // A reply that is not a success, a parse exception, and onFail all switch to
                    // the no-data layout with the loading_fail image, so the user can pull there
                    // to retry.
                    Toast.makeText(CBusinessCardActivity.this, DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
                    data.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), CBusinessCardActivity.this);
                data.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), CBusinessCardActivity.this);
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
        }
    };

    private void setCardData(CBusinessCardResultBean resultBean, String type) {
        // Shows the given card list in the grid through a new adapter, separate from mList, or
        // hides the grid when the list is empty.
        List<BusinessCardBean> businessCardBeanList = resultBean.getBusinesscardlist();
        if (CollectionUtils.isEmpty(businessCardBeanList)) {
            cardGridView.setVisibility(View.GONE);
            if (TextUitl.isNotEmpty(type) && "1".equals(type)) {
            }
        } else {
            cardGridView.setVisibility(View.VISIBLE);
            AllCardGridViewAdapter myGridViewAdapter = new AllCardGridViewAdapter(this, businessCardBeanList);
            cardGridView.setAdapter(myGridViewAdapter);
        }
    }
}
