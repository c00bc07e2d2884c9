/*
 * Shows daily detail rows for one project, filtered by a project picked from a name popup and a
 * time range picked from a time popup. initView binds the views, takes the starting project key
 * from the "id" extra, builds both popups and calls getProjectName. Only when that request returns
 * a project list does it call getDetailData, which fetches rows for the current projectId and
 * projectTime and replaces mList. Every later pick in either popup updates one of those two
 * fields, relabels the header and calls getDetailData again. Tapping a row opens
 * DayDetailTwoActivity with that row's appkey and time, and the static chosePosition carries the
 * selected project's appkey until onDestroy clears it.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.kuo.DayDetailAdapter;
import com.pelrefen.adclub.adapter.kuo.DetailNameAdapter;
import com.pelrefen.adclub.bean.kuo.DayDetailBean;
import com.pelrefen.adclub.bean.kuo.DayDetailResultBean;
import com.pelrefen.adclub.bean.kuo.ProjectNameModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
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

public class DayDetailActivity extends BaseActivity {

    private ImageView back;
    private PullToRefreshLayout data;
    private PullToRefreshLayout noData;
    private PullableImageView noDataImage;
    private PullableListView list;
    /**
     * Rows behind the list adapter; the item click listener indexes it by the tapped position, so
     * it must hold exactly what the adapter shows.
     */
    private List<DayDetailBean> mList;
    private DayDetailAdapter mDayDetailAdapter;
    private int page = 1;
    private LinearLayout nameBtn;
    private LinearLayout timeBtn;
    private ImageView nameBtnIv;
    private ImageView timeBtnIv;
    private TextView nameTv;
    private TextView timeTv; // 时间
    private TextView weekTv;
    private ImageView weekIv;
    private TextView monthTv;
    private ImageView monthIv;
    private TextView month3Tv;
    private ImageView month3Iv;
    // 弹出层
    private UserPopupWindow namePop;
    private UserPopupWindow timePop;
    /**
     * Sent as the appkey parameter; starts as the "id" extra and is replaced by the appkey of
     * whatever project the user picks.
     */
    private String projectId = "";// 项目ID
    /**
     * Sent as time_range. Stays empty until a time option is picked, then holds "0", "1" or "2"
     * for the week, month and three-month options handled in onClick.
     */
    private String projectTime = "";//时间
    private RecyclerView nameRecyclerView;
    private DetailNameAdapter mAdapter;
    /**
     * Project list shown in the name popup; DetailNameAdapter is given this list, and
     * getProjectName refills it in place with clear and addAll rather than reassigning the field.
     */
    private List<ProjectNameModel.ProjectNameBean> datas = new ArrayList<>();
    /**
     * Static, so it outlives this activity instance. It holds the appkey of the selected project
     * rather than an index, is set both when the project list loads and when a name is tapped, and
     * is reset to empty in onDestroy.
     */
    public static String chosePosition = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_day_detail;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        data = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        list = (PullableListView) findViewById(R.id.list_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);
        nameBtn = (LinearLayout) findViewById(R.id.name_btn);
        nameBtnIv = (ImageView) findViewById(R.id.name_btn_icon);
        timeBtn = (LinearLayout) findViewById(R.id.time_btn);
        timeBtnIv = (ImageView) findViewById(R.id.time_btn_icon);
        nameTv = (TextView) findViewById(R.id.project_name_tv);
        timeTv = (TextView) findViewById(R.id.project_time_tv);
        // Pulling is switched off on both layouts, so this screen never refreshes or pages by
        // gesture; each fetch replaces the whole list.
        noData.setPullUpEnable(false);
        noData.setPullDownEnable(false);
        data.setPullUpEnable(false);
        data.setPullDownEnable(false);
        // Twenty times the default scroll friction makes flings on this list stop much sooner than
        // usual.
        list.setFriction(ViewConfiguration.getScrollFriction() * 20);
        back.setOnClickListener(this);
        nameBtn.setOnClickListener(this);
        timeBtn.setOnClickListener(this);
        // 绑定
        mList = new ArrayList<>();
        mDayDetailAdapter = new DayDetailAdapter(mList, DayDetailActivity.this);
        list.setAdapter(mDayDetailAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen reads the row's appkey under "key" and its time under "time".
                Intent intent = new Intent(DayDetailActivity.this, DayDetailTwoActivity.class);
                intent.putExtra("key", mList.get(position).getAppkey());
                intent.putExtra("time", mList.get(position).getTime());
                startActivity(intent);

            }
        });
        Intent intent = getIntent();
        // Without the extra, projectId stays empty, so no project in getProjectName matches it and
        // the header title is not set from the list.
        if (intent.hasExtra("id")) {
            projectId = intent.getStringExtra("id");
        }
        //初始弹出框
        initNamePop();
        initTimePop();
        getProjectName();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        Drawable rightImg;
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.name_btn:
                // The arrow flips up while the popup is open; the dismiss listener set in
                // initNamePop flips it back down on every dismiss path.
                nameBtnIv.setImageResource(R.drawable.up);
                namePop.showUserPopupWindow(back);
                rightImg = getResources().getDrawable(R.drawable.up);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its own minimum size first.
                rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                nameTv.setCompoundDrawables(null, null, rightImg, null);
                break;
            case R.id.time_btn:
                timeBtnIv.setImageResource(R.drawable.up);
                rightImg = getResources().getDrawable(R.drawable.up);
                rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                timeTv.setCompoundDrawables(null, null, rightImg, null);
                timePop.showUserPopupWindow(back);
                break;
            // These ids live in the popup layouts; their clicks arrive here because initNamePop
            // and initTimePop register this activity as the listener.
            case R.id.dismiss1:
            case R.id.dismiss2:
                if (namePop != null)
                    namePop.dismiss();
                break;
            case R.id.time_dismiss1:
            case R.id.time_dismiss2:
                if (timePop != null)
                    timePop.dismiss();
                break;
            // Each time option highlights its own row in orange with its check icon, greys out the
            // other two, stores its range code, relabels the header and refetches. Dismissing the
            // popup also triggers the listener that resets the arrow.
            case R.id.project_time_root1:
                weekTv.setTextColor(getResColor(R.color.orange_ea5412));
                weekIv.setVisibility(View.VISIBLE);
                monthTv.setTextColor(getResColor(R.color.black_333333));
                monthIv.setVisibility(View.GONE);
                month3Tv.setTextColor(getResColor(R.color.black_333333));
                month3Iv.setVisibility(View.GONE);
                projectTime = "0";
                timeTv.setText(getInfo(R.string.nearly_week));
                timePop.dismiss();
                getDetailData();
                break;
            case R.id.project_time_root2:
                weekTv.setTextColor(getResColor(R.color.black_333333));
                weekIv.setVisibility(View.GONE);
                monthTv.setTextColor(getResColor(R.color.orange_ea5412));
                monthIv.setVisibility(View.VISIBLE);
                month3Tv.setTextColor(getResColor(R.color.black_333333));
                month3Iv.setVisibility(View.GONE);
                projectTime = "1";
                timeTv.setText(getInfo(R.string.nearly_month));
                timePop.dismiss();
                getDetailData();
                break;
            case R.id.project_time_root3:
                weekTv.setTextColor(getResColor(R.color.black_333333));
                weekIv.setVisibility(View.GONE);
                monthTv.setTextColor(getResColor(R.color.black_333333));
                monthIv.setVisibility(View.GONE);
                month3Tv.setTextColor(getResColor(R.color.orange_ea5412));
                month3Iv.setVisibility(View.VISIBLE);
                projectTime = "2";
                timeTv.setText(getInfo(R.string.nearly_3_month));
                timePop.dismiss();
                getDetailData();
                break;
            default:
                break;
        }
    }


    /**
     * Fetches detail rows for the current projectId and projectTime, keeping the loading dialog up
     * until either onNext or onError dismisses it.
     */
    private void getDetailData() {
        showLoadingDialog();
        Subscriber<DayDetailResultBean> subscriber = new MySubscriber<DayDetailResultBean>(DayDetailActivity.this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(DayDetailResultBean dayDetailResultBean) {
                dismissLoadingDialog();
                // The no-data layout is hidden first and shown again only when the response
                // carries no rows; a non-empty list replaces mList entirely instead of appending
                // to it.
                noData.setVisibility(View.GONE);
                //获取数据
                if (dayDetailResultBean != null && dayDetailResultBean.getDailydetaillist() != null
                        && dayDetailResultBean.getDailydetaillist().size() > 0) {
                    mList.clear();
                    mList.addAll(dayDetailResultBean.getDailydetaillist());
                    mDayDetailAdapter.notifyDataSetChanged();
                } else {
                    noData.setVisibility(View.VISIBLE);
                }

            }
        };
        Map<String, String> params = new HashMap<>();
        // The token is read from the "user_info" preferences, with an empty default when none is
        // stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("appkey", projectId);
        params.put("time_range", projectTime);
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("明细列表请求参数：" + logParams.toString());
        // The response passes through BaseModelFunc before reaching the subscriber. The request
        // runs on the io scheduler, and the callbacks arrive on the main thread, where the views
        // can be updated.
        MyApplication.rxNetUtils.getChallengeService().getDetailData(params)
                .map(new BaseModelFunc<DayDetailResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads the project list for the name popup and then starts the first detail fetch; if the
     * response or its list is null, no detail fetch happens.
     */
    private void getProjectName() {
        Subscriber<ProjectNameModel> subscriber = new MySubscriber<ProjectNameModel>(DayDetailActivity.this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ProjectNameModel projectNameModel) {

                if (projectNameModel != null && projectNameModel.getProject_list() != null) {
                    datas.clear();
                    datas.addAll(projectNameModel.getProject_list());
                    // The loop does not stop at the first match, so with duplicate appkeys the
                    // last match sets the title. Example: projectId "7" against appkeys ["3", "7"]
                    // matches index 1, so nameTv shows that entry's title and chosePosition
                    // becomes "7". With no match, both keep their previous values.
                    for (int i = 0; i < datas.size(); i++) {
                        if (projectId.equals(datas.get(i).getAppkey())) {
                            chosePosition = datas.get(i).getAppkey();
                            projectId = datas.get(i).getAppkey();
                            nameTv.setText(datas.get(i).getKuo_title());
                        }
                    }
                    // Redraws the popup list now that datas and chosePosition are set.
                    mAdapter.notifyDataSetChanged();
                    getDetailData();
                }

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("项目名称请求参数：" + logParams.toString());
        MyApplication.rxNetUtils.getChallengeService().getProjectName(params)
                .map(new BaseModelFunc<ProjectNameModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Builds the name popup sized to the whole display, binds its list to datas, and routes its
     * two dismiss views to onClick.
     */
    private void initNamePop() {
        namePop = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_name_pop));
        namePop.setWindowWidth(getWindowManager().getDefaultDisplay().getWidth());
        namePop.setWindowHeight(getWindowManager().getDefaultDisplay().getHeight());
        View view = namePop.getView();
        View diamiss1 = view.findViewById(R.id.dismiss1);
        View diamiss2 = view.findViewById(R.id.dismiss2);
        nameRecyclerView = (RecyclerView) view.findViewById(R.id.name_pop_recycler_view);
        mAdapter = new DetailNameAdapter(datas, this);
        nameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        nameRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DetailNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TextView textView, ImageView imageView, int position) {

                // A pick stores the appkey in both chosePosition and projectId, relabels the
                // header, redraws the list and refetches before closing the popup.
                chosePosition = datas.get(position).getAppkey();
                projectId = datas.get(position).getAppkey();
                nameTv.setText(datas.get(position).getKuo_title());
                mAdapter.notifyDataSetChanged();
                getDetailData();
                namePop.dismiss();
            }
        });
        diamiss1.setOnClickListener(this);
        diamiss2.setOnClickListener(this);
        namePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                nameBtnIv.setImageResource(R.drawable.down);
                Drawable rightImg = getResources().getDrawable(R.drawable.down);
                rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                nameTv.setCompoundDrawables(null, null, rightImg, null);
            }
        });
    }

    /**
     * Builds the time popup the same way and keeps the option text and icon views in fields so
     * onClick can restyle them on each pick.
     */
    private void initTimePop() {
        timePop = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_time_pop));
        timePop.setWindowWidth(getWindowManager().getDefaultDisplay().getWidth());
        timePop.setWindowHeight(getWindowManager().getDefaultDisplay().getHeight());
        View view = timePop.getView();

        View diamiss1 = view.findViewById(R.id.time_dismiss1);
        View diamiss2 = view.findViewById(R.id.time_dismiss2);
        LinearLayout weekLl = (LinearLayout) view.findViewById(R.id.project_time_root1);
        LinearLayout monthLl = (LinearLayout) view.findViewById(R.id.project_time_root2);
        LinearLayout month3Ll = (LinearLayout) view.findViewById(R.id.project_time_root3);
        weekTv = (TextView) view.findViewById(R.id.project_time_week);
        weekIv = (ImageView) view.findViewById(R.id.project_time_week_iv);
        monthIv = (ImageView) view.findViewById(R.id.project_time_month_iv);
        monthTv = (TextView) view.findViewById(R.id.project_time_month);
        month3Tv = (TextView) view.findViewById(R.id.project_time_3month);
        month3Iv = (ImageView) view.findViewById(R.id.project_time_3month_iv);

        weekLl.setOnClickListener(this);
        monthLl.setOnClickListener(this);
        month3Ll.setOnClickListener(this);

        diamiss1.setOnClickListener(this);
        diamiss2.setOnClickListener(this);
        timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timeBtnIv.setImageResource(R.drawable.down);
                Drawable rightImg = getResources().getDrawable(R.drawable.down);
                rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                timeTv.setCompoundDrawables(null, null, rightImg, null);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps a later instance from starting with this one's
        // selection.
        chosePosition = "";
    }
}
