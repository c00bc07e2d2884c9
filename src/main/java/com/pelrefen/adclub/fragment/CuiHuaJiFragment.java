/*
 * Inflates and binds the layout, puts an adapter over the shared listData and shows the detail
 * tab. initData then fires two independent requests: homecenter for the catalyst count and
 * catabagDetail for the log, each with its own listener. Their replies can arrive in either order.
 * The two tab headers toggle between the explanation and the log through showTab.
 */
package com.pelrefen.adclub.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.CuiHuaJiDetails;
import com.pelrefen.adclub.adapter.homepage.CuiHuaJiAdapter;
import com.pelrefen.adclub.bean.finance.CuiHuaJiResultBean;
import com.pelrefen.adclub.bean.homepage.UserCenterResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 催化计: the member's catalyst count, what catalyst is (detail tab) and the latest lines of its log
 * (obtain-record tab); the button opens the whole log. A page of UserDreamsActivity.
 */
public class CuiHuaJiFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.bind in initView; null before then.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.one)
    FrameLayout mOne;
    @BindView(R.id.tv_get_cuihuaji)
    TextView mTvGetCuihuaji;
    @BindView(R.id.btn_into_channel)
    Button mBtnIntoChannel;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.cuihuaji_detail)
    LinearLayout cuihuajiDetail;
    @BindView(R.id.cuihuaji_obtain_record)
    LinearLayout cuihuajiRecord;
    @BindView(R.id.cuihuaji_detail_text)
    TextView cuihuajiDetailText;
    @BindView(R.id.cuihuaji_detail_line)
    TextView cuihuajiDetailLine;
    @BindView(R.id.cuihuaji_obtain_record_text)
    TextView cuihuajiObtainRecordText;
    @BindView(R.id.cuihuaji_obtain_record_line)
    TextView cuihuajiObtainRecordLine;
    @BindView(R.id.cuihuaji_obtain_list)
    LinearLayout cuihuajiObtainList;
    @BindView(R.id.cuihuaji_detail_info)
    ScrollView cuihuajiDetailInfo;
    @BindView(R.id.cuihuaji_count)
    TextView cuihuajiCount;

    /**
     * The same list object is held by the adapter, so it is only cleared and refilled in place,
     * never replaced.
     */
    private List<CuiHuaJiResultBean.DeallistBean> listData = new ArrayList<>();

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_cuihuaji, null);
        ButterKnife.bind(this, view);
        // The adapter starts empty and is refreshed when the log reply arrives.
        mLv.setAdapter(new CuiHuaJiAdapter(mActivity, listData));
        // Opens on the detail tab.
        showTab(true);
        return view;
    }

    @Override
    public void initData() {
        List<RequestParams> list = new ArrayList<>();
        // Same token lookup as token().
        list.add(new RequestParams("token", token()));
        new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/Home/index/homecenter", mCountListener, 1);

        List<RequestParams> logParams = new ArrayList<>();
        // The catabagDetail request sends number = 15 along with the token.
        logParams.add(new RequestParams("number", "15"));
        logParams.add(new RequestParams("token", token()));
        new RequestNet((MyApplication) mActivity.getApplication(), mActivity, logParams, "api.php/Home/Index/catabagDetail", mLogListener, 1);
    }

    private String token() {
        // Returns "" when no token is stored.
        return SPUtils.getStringValue(mContext, "user_info", "token", "");
    }

    /**
     * 切换说明 / 获取记录
     */
    private void showTab(boolean detail) {
        // Example: detail true shows the explanation scroll, hides the log list, colours the
        // detail label cEA5412 and the other c666, and shows only the detail underline.
        cuihuajiDetailInfo.setVisibility(detail ? View.VISIBLE : View.GONE);
        cuihuajiObtainList.setVisibility(detail ? View.GONE : View.VISIBLE);
        cuihuajiDetailText.setTextColor(getResources().getColor(detail ? R.color.cEA5412 : R.color.c666));
        cuihuajiObtainRecordText.setTextColor(getResources().getColor(detail ? R.color.c666 : R.color.cEA5412));
        // The unselected underline is INVISIBLE rather than GONE, so it keeps its space and the
        // tab row does not shift.
        cuihuajiDetailLine.setVisibility(detail ? View.VISIBLE : View.INVISIBLE);
        cuihuajiObtainRecordLine.setVisibility(detail ? View.INVISIBLE : View.VISIBLE);
    }

    private RequestListener mCountListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            try {
                Result<UserCenterResultBean> result = GsonUtil.processJson(json, UserCenterResultBean.class);
                // The count is set only on a success code with a non-null body.
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    // Passed to DebugUtils.convert with "0" as the fallback argument.
                    cuihuajiCount.setText(DebugUtils.convert(result.getResult().getCatalyst(), "0"));
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                // Any exception while parsing or setting the count ends in the GET_DATE_FAIL
                // toast.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.request_fail)));
        }
    };

    private RequestListener mLogListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            try {
                Result<CuiHuaJiResultBean> result = GsonUtil.processJson(json, CuiHuaJiResultBean.class);
                // A failed reply or a null deallist leaves the rows already shown in place.
                if (ResultUtil.isSuccess(result) && result.getResult() != null
                        && result.getResult().getDeallist() != null) {
                    // Clear, then addAll, replaces the rows instead of appending, and the adapter
                    // is told the data changed.
                    listData.clear();
                    listData.addAll(result.getResult().getDeallist());
                    ((CuiHuaJiAdapter) mLv.getAdapter()).notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A parsing error shows the GET_DATE_FAIL toast.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_back, R.id.btn_into_channel, R.id.cuihuaji_detail, R.id.cuihuaji_obtain_record})
    public void onViewClicked(View view) {
        // Back from either the icon or the label; the two tab headers only switch the visible
        // panel and send no new request.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                mActivity.onBackPressed();
                break;
            case R.id.btn_into_channel:
                startActivity(new Intent(mActivity, CuiHuaJiDetails.class));
                break;
            case R.id.cuihuaji_detail:
                showTab(true);
                break;
            case R.id.cuihuaji_obtain_record:
                showTab(false);
                break;
        }
    }
}
