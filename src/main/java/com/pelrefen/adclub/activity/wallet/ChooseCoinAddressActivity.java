/*
 * Lists the saved addresses for one currency, whose id arrives in the "billId" extra, and returns
 * the tapped address to the caller in the "result" extra under result code 222. Data comes in
 * pages: each request sends the stored token, the current page number and the currency id. The
 * listener appends the reply to mList, advances page and decides whether pull-up loading stays on.
 * onResume and pull-down both clear the list and restart from page 1, while pull-up asks for the
 * next page. Two pull layouts swap visibility, one holding the list and one holding an image for
 * the empty and failure cases.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.ChooseCoinAdressAdapter;
import com.pelrefen.adclub.bean.digitalwallet.CoinAddressResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableImageView;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseCoinAddressActivity extends BaseActivity {

	private ImageView back;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;    //列表
	/**
	 * Also takes pull events, so the user can pull down to retry from the empty or failure view.
	 */
	private PullToRefreshLayout noData;    //无数据时显示
	private PullableImageView loadingFail;    //加载数据失败时显示

	/**
	 * The next page to request. It starts at 1 and is incremented only after a non-empty reply.
	 */
	private int page = 1;
	private Boolean isLoad = false;   //是否加载更多
	private String billId = ""; //从 Intent 传入，作为 currency_id 请求地址列表
	private ChooseCoinAdressAdapter addressManagerAdapter;
	private List<CoinAddressResultBean.CoinAddressBean> mList;

	@Override
	protected void beforeSetContentView() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_choose_coin_address;
	}

	@Override
	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		listView = (PullableListView) findViewById(R.id.list_view);
		noData = (PullToRefreshLayout) findViewById(R.id.no_data);
		loadingFail = (PullableImageView) findViewById(R.id.no_data_image);

		back.setOnClickListener(this);

		refreshLayout.setOnPullListener(new MyRefreshListener());
		noData.setOnPullListener(new MyRefreshListener());
		// Twenty times the default scroll friction makes flings on this list stop much sooner.
		listView.setFriction(ViewConfiguration.getScrollFriction()*20);
		// Pull-up stays off until a reply brings a full page of at least 10 items.
		refreshLayout.setPullUpEnable(false); // 暂不需要上拉加载
		mList = new ArrayList<>();
		addressManagerAdapter = new ChooseCoinAdressAdapter(this, mList);
		addressManagerAdapter.setListenter(new ChooseCoinAdressAdapter.ItemClickListenter() {
            @Override
            public void itemClick(String address) {
                Intent intent = new Intent();
                intent.putExtra("result",address);
                setResult(222,intent);
                finish();
            }
        });
		// Without this extra the request is sent with an empty currency_id.
		if(getIntent()!=null&&getIntent().hasExtra("billId")){
			billId = getIntent().getStringExtra("billId");
		}

	}



	@Override
	protected void onResume() {
		super.onResume();
		mList.clear();
		page = 1;
		getData();
		// Both pull indicators are closed right after the request is sent, not when the reply
		// arrives.
		refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		noData.refreshFinish(PullToRefreshLayout.SUCCEED);
		addressManagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();

				break;
		}

	}

	class MyRefreshListener implements PullToRefreshLayout.OnPullListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Clearing the list and notifying here empties the visible list until the reply
			// refills it.
			mList.clear();
			page = 1;
			getData();
			refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			noData.refreshFinish(PullToRefreshLayout.SUCCEED);
			addressManagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			isLoad = true;
			getData();
			refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			noData.refreshFinish(PullToRefreshLayout.SUCCEED);
			addressManagerAdapter.notifyDataSetChanged();

		}
	}

	private RequestListener getDataListener =	new RequestListener() {

		@Override
		public void onSuccess(JSONObject object) {
		}

		@Override
		public void testSuccess(String object) {
			dismissLoadingDialog();
			Log.e("hzs","jsonObject="+object);
			try {
				Result<CoinAddressResultBean> result = GsonUtil.processJson(object,CoinAddressResultBean.class);
				if (result != null) {
					if (result.getResult() != null) {
						//有数据
						if (result.getResult().getDetaillist() != null && result.getResult().getDetaillist().size() > 0) {
							mList.addAll(result.getResult().getDetaillist());
							// The adapter is first attached here, so the list view has no adapter
							// until some page brings data.
							if (listView.getAdapter() == null) {
								listView.setAdapter(addressManagerAdapter);
							}
							addressManagerAdapter.notifyDataSetChanged();
							refreshLayout.setVisibility(View.VISIBLE);
							// For example, a first reply of 10 items enables pull-up and moves
							// page to 2. If page 2 then returns 4 items, they are appended,
							// pull-up is disabled and page becomes 3.
							if (result.getResult().getDetaillist().size() < 10)
								refreshLayout.setPullUpEnable(false);
							else
								refreshLayout.setPullUpEnable(true);
                            noData.setVisibility(View.GONE);
							page++;
						} else {//没多余的数据了
							// An empty reply after at least one page of data only shows the
							// no-more toast and keeps the list. On page 1 it hides the list and
							// shows the no_data image.
							if (page > 1) {
								ToastUtil.showShort(getResources().getString(R.string.no_more_message), ChooseCoinAddressActivity.this);
								isLoad = false;
							} else {
								refreshLayout.setVisibility(View.GONE);
								noData.setVisibility(View.VISIBLE);
								loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));

							}
						}
					} else {//没多余的数据了
						// A reply with no result object at all is handled the same way as an empty
						// list.
						if (page > 1) {
							ToastUtil.showShort(getResources().getString(R.string.no_more_message), ChooseCoinAddressActivity.this);
							isLoad = false;
						} else {
							refreshLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.no_data));

						}
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating the views lands here and shows the
				// loading_fail image rather than no_data.
				ToastUtil.showShort( getResources().getString(R.string.GET_DATE_FAIL), ChooseCoinAddressActivity.this);
				refreshLayout.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));
			}

		}

		@Override
		public void onFail(String object) {
			// Network failures get the same failure view as a parse error.
			dismissLoadingDialog();
			ToastUtil.showShort( getResources().getString(R.string.GET_DATE_FAIL), ChooseCoinAddressActivity.this);
			refreshLayout.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			loadingFail.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));

		}
	};

	private void getData() {
		showLoadingDialog();
		List<RequestParams> params = new ArrayList<>();
		RequestParams paramsToken = new RequestParams("token",
				SPUtils.getStringValue(this.getApplicationContext(), "user_info", "token", ""));
		// Sends the current page counter as text, so it matches the page the listener will
		// advance.
		RequestParams paramsPage = new RequestParams("page", Integer.toString(page));
		RequestParams paramsId = new RequestParams("currency_id", billId);
		params.add(paramsToken);
		params.add(paramsPage);
		params.add(paramsId);
		String url = "api.php/home/index/address_management_list";
		new RequestNet((MyApplication) getApplication(), this, params, url, getDataListener, 1);
	}
}
