/*
 * Shows the list of currencies fetched from the server and returns the tapped one to the caller.
 * initView connects the list view to an adapter over a list that is later filled in place, then
 * starts the request with the stored login token. The listener hides the loading dialog, fills the
 * list on success and shows a message otherwise. Tapping an item puts its id and name in the
 * result Intent under result code 1001 and finishes.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.digitalwallet.ChooseCoinAdapter;
import com.pelrefen.adclub.bean.digitalwallet.CoinResultBean;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 选择币种页面
*
*/
public class ChooseCoinActivity extends BaseActivity implements OnListViewItemListener {

	private TextView back;        
	private ListView listView;
	/**
	 * Handed to the adapter once at construction, so the adapter gets ""; onItem sets it only just
	 * before finishing.
	 */
	private String chosenId = "";    // 之前选中的币种Id

	private ChooseCoinAdapter chooseCoinAdapter;
	private List<CoinResultBean.CoinBean> list;


	@Override
	protected void beforeSetContentView() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_choose_coin;
	}

	@Override
	public void initView() {
		back = (TextView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.list_view);

		back.setOnClickListener(this);
		// The adapter keeps this same list object, which is why setData refills it with clear and
		// addAll instead of replacing it.
		list = new ArrayList<>();
		chooseCoinAdapter = new ChooseCoinAdapter(this,list,this,chosenId);
		listView.setAdapter(chooseCoinAdapter);
		getData();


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

	private RequestListener getDataListener   =	new RequestListener() {

		@Override
		public void onSuccess(JSONObject object) {

		}

		@Override
		public void testSuccess(String object) {
			dismissLoadingDialog();
			try {
				Result<CoinResultBean> result = GsonUtil.processJson(object, CoinResultBean.class);
				// If parsing throws, the catch shows the generic load failure text instead.
				if (ResultUtil.isSuccess(result) && result.getResult() != null) {
					setData(result.getResult());
				} else {
					// The server's msg goes to DebugUtils.convert along with the GET_DATE_FAIL
					// text as the alternative.
					showMsg(DebugUtils.convert(result.getMsg(), getString(R.string.GET_DATE_FAIL)));
				}
			} catch (Exception e) {
				showMsg( getString(R.string.GET_DATE_FAIL));
			}

		}

		@Override
		public void onFail(String object) {
			dismissLoadingDialog();
			showMsg(DebugUtils.convert(object, getString(R.string.GET_DATE_FAIL)));

		}
	};

	//获取数字货币
	private void getData() {
		showLoadingDialog();
		List<RequestParams> params = new ArrayList<>();
		// The token is read from the "user_info" preferences with "" as default, so the request is
		// still sent when no token is stored.
		RequestParams paramsToken = new RequestParams("token",
				SPUtils.getStringValue(this.getApplicationContext(), "user_info", "token", ""));
		params.add(paramsToken);
		String url = "api.php/home/crowdfunding/currencyList";

		new RequestNet((MyApplication) getApplication(), this, params, url, getDataListener, 1);
	}

	private void setData(CoinResultBean result){
		// A null currency list leaves the current items unchanged, while an empty one clears them.
		if(result.getCurrencylist() != null){
			list.clear();
			list.addAll(result.getCurrencylist());
			chooseCoinAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItem(Object object, int position) {

		chosenId = ((CoinResultBean.CoinBean)object).getCurrency_id();
		Intent mIntent = new Intent();
		mIntent.putExtra("coinId", chosenId);
		mIntent.putExtra("coinName", ((CoinResultBean.CoinBean)object).getCurrency());
		// The caller reads the picked coin from the "coinId" and "coinName" extras under result
		// code 1001.
		setResult(1001, mIntent);
		finish();
	}

}
