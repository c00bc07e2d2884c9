/*
 * Shows the members one level below an account in a three-column grid, with a breadcrumb row of
 * account names above it. getData posts the token and the current account to the next-level
 * endpoint; mListener parses the reply, and setData either fills the grid or swaps in the no-data
 * layout, showing the search button only when the returned level is above 3. Tapping a grid item
 * of type 0, or a breadcrumb entry, sets account, trims or extends the breadcrumb list, and
 * reloads; other item types open a popup with the member's state reason. The account, stringList
 * and mList fields are shared by these paths.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.homepage.MineArchitectureGridViewAdapter;
import com.pelrefen.adclub.bean.homepage.MyMineArchitectureResultBean;
import com.pelrefen.adclub.customview.MyViewGroup;
import com.pelrefen.adclub.interfaces.OnItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;
import com.jingchen.pulltorefresh.PullableImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMineArchitectureActivity extends BaseActivity implements OnItemListener {

    /**
     * 按钮的声明
     */
    private TextView back;
    private TextView search;

    /**
     * Breadcrumb path of account names; the first entry is the account passed in the intent.
     */
    private List<String> stringList;
    //显示账号层级路径的容器
    private MyViewGroup view_group;

    //外层刷新摇件和数据为空的控件
    private PullToRefreshLayout data;
    private PullToRefreshLayout noData;

    //加载列表
    private PullableGridView gridView;
    private MineArchitectureGridViewAdapter adapter;
    private PullableImageView noDataImage;
    private List<MyMineArchitectureResultBean.MyMineArchitectureBean> mList;

    //接收会员账号的字符串和会员等级
    private String account = "";
    /**
     * Level text from the server; setData parses it as a float, and it is passed on to the search
     * screen.
     */
    private String level = "0";
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject object) {
        }

        @RequiresApi(api = 23)
        @Override
        public void testSuccess(String response) {
            try {
                dismissLoadingDialog();
                Result<MyMineArchitectureResultBean> result = GsonUtil.processJson(response, MyMineArchitectureResultBean.class);
                // Both a null result and a null payload count as a failure and switch to the
                // no-data layout.
                if (result != null && result.getResult() != null) {
                    setData(result.getResult());
                } else {
                    showMsg(getInfo(R.string.GET_DATE_FAIL));
                    data.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // This also catches exceptions thrown inside setData, such as a level that
                // Float.parseFloat cannot parse.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
                data.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        }

        @Override
        public void onFail(String error_msf) {
            showMsg(DebugUtils.convert(error_msf, getString(R.string.GET_DATE_FAIL)));
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        }
    };


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_mine_architecture;
    }

    @Override
    public void initView() {
        //对应控件的初始化
        back = (TextView) findViewById(R.id.back);
        search = (TextView) findViewById(R.id.search);
        view_group = (MyViewGroup) findViewById(R.id.view_group);
        data = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        gridView = (PullableGridView) findViewById(R.id.grid_view);
        noData = (PullToRefreshLayout) findViewById(R.id.no_data_layout);
        noDataImage = (PullableImageView) findViewById(R.id.no_data_image);

        //设置点击事件
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        //接受传递的会员账号字符串用于显示顶部的字符串
        if (getIntent() != null && getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }
        // initView seeds the breadcrumb with one entry, so the trimming loops in onItem and
        // refreshData always have an element to compare against.
        stringList = new ArrayList<String>();
        mList = new ArrayList<>();
        stringList.add(DebugUtils.convert(account, ""));
        adapter = new MineArchitectureGridViewAdapter(this, mList);
        adapter.setOnItemListener(this);
        gridView.setAdapter(adapter);
        // Three columns are set again in setData after each load.
        gridView.setNumColumns(3);
        //设置刷新方式，一个有数据的和一个没有数据的
        data.setOnPullListener(new MyRefreshListener());
        noData.setOnPullListener(new MyRefreshListener());
        // Twenty times the default scroll friction makes flings on the grid stop much sooner.
        gridView.setFriction(ViewConfiguration.getScrollFriction() * 20);
        // Both pull directions are off on both layouts, so MyRefreshListener only runs if a pull
        // is enabled elsewhere.
        data.setPullUpEnable(false);
        data.setPullDownEnable(false);
        noData.setPullUpEnable(false);
        noData.setPullDownEnable(false);
        // The first request is sent from initView; loadData does nothing here.
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                Intent intent = new Intent(this, MineSearchActivity.class);
                // The search screen receives the level of the account that was last loaded.
                intent.putExtra("level", level);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取管理架构的数据
     */
    private void getData() {
        // An exception while building the request shows the same failure state as a failed reply.
        try {
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams token = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams userName = new RequestParams("username", account);
            list.add(token);
            list.add(userName);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/Home/Myteam/cb_getNextLevel", mListener, 1);

        } catch (Exception e) {
            showMsg(getString(R.string.GET_DATE_FAIL));
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        }
    }

    /**
     * 将数据的解析提出来
     */
    private void setData(MyMineArchitectureResultBean resultBean) {
        //解析数据
        level = DebugUtils.convert(resultBean.getLevelnum(), "0");
        // Example: level "4" or "3.5" shows the search button, while "3" hides it.
        if (Float.parseFloat(level) > 3) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        // The breadcrumb is rebuilt before the list check, so it updates even when the account has
        // no members.
        updateViewGroup();

        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            data.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(resultBean.getList());
            gridView.setNumColumns(3);
            adapter.notifyDataSetChanged();
        } else {
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新顶部的账号层级导航
     */
    private void updateViewGroup() {

        // The whole row is rebuilt on each load; entries after the first get a ">" prefix, and
        // each entry reloads its own account when tapped.
        if (stringList != null && stringList.size() > 0) {
            view_group.removeAllViews();
            view_group.setVisibility(View.VISIBLE);
            for (int i = 0; i < stringList.size(); i++) {
                TextView textview = new TextView(this);
                if (i != 0) {
                    textview.setText(">" + stringList.get(i));
                } else {
                    textview.setText(stringList.get(i));

                }
                textview.setTextColor(getResources().getColor(R.color.c888));
                textview.setPadding(0, 0, 0, 0);
                textview.setTextSize(12);
                // A final copy of the index lets each click listener reach its own breadcrumb
                // entry.
                final int finalI = i;
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData(stringList.get(finalI));
                    }
                });
                view_group.addView(textview);

            }
        }

    }

    @Override
    public void onItem(Object object, int position, int type) {
        // Example: with breadcrumb [A, B], tapping member C gives [A, B, C], while tapping a
        // member named A trims it to [A].
        if (type == 0) {
            String accountStr = DebugUtils.convert(mList.get(position).getNick(), "");
            account = DebugUtils.convert(mList.get(position).getNick(), "");
            List<String> newList = new ArrayList<String>();
            if (stringList != null) {
                for (int i = 0; i < stringList.size(); i++) {
                    if (accountStr.equals(stringList.get(i))) {
                        newList = stringList.subList(0, i + 1);
                        stringList = newList;
                        break;
                    } else if (i == stringList.size() - 1) {
                        stringList.add(accountStr);
                        break;
                    }
                }
            } else {
                return;
            }
            getData();
        } else {
            // Other item types show why the member's account is in its current state.
            showReason(DebugUtils.convert(mList.get(position).getState(), ""), DebugUtils.convert(mList.get(position).getReason(), ""));
        }

    }

    /**
     * A pull-down refresh clears the grid and reloads; both spinners are finished at once without
     * waiting for the reply.
     */
    class MyRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            mList.clear();
            getData();
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            data.refreshFinish(PullToRefreshLayout.SUCCEED);
            noData.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 刷新界面
     */
    private void refreshData(String accountStr) {
        // Uses the same trimming as onItem: with [A, B, C], tapping B gives [A, B] and reloads B's
        // members.
        List<String> newList = new ArrayList<String>();
        account = DebugUtils.convert(accountStr, "");
        if (stringList != null) {
            for (int i = 0; i < stringList.size(); i++) {
                if (accountStr.equals(stringList.get(i))) {
                    newList = stringList.subList(0, i + 1);
                    stringList = newList;
                    break;
                } else if (i == stringList.size() - 1) {
                    stringList.add(accountStr);
                    break;
                }
            }
        } else {
            return;
        }
        getData();
    }


    private void showReason(String state, String reason) {
        WindowManager wm = MyMineArchitectureActivity.this.getWindowManager();
        // The popup is two-thirds of the screen width, divided first: 1080 / 3 * 2 = 720.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        final UserPopupWindow userPopupWindow = new UserPopupWindow(MyMineArchitectureActivity.this, getResources().getLayout(R.layout.check_state_reason_dialog), width / 3 * 2);
        TextView textView1 = (TextView) userPopupWindow.getView().findViewById(R.id.member_state_reason_hint);
        TextView textView2 = (TextView) userPopupWindow.getView().findViewById(R.id.member_state_reason);
        TextView textView3 = (TextView) userPopupWindow.getView().findViewById(R.id.close);

        // The label says ban reason or freeze reason depending on the state text; for any other
        // state, the layout's own label is kept.
        if (state != null && state.contains("封号")) {
            textView1.setText("封号原因：");
        } else if (state != null && state.contains("冻结")) {
            textView1.setText("冻结原因：");
        }
        textView2.setText(reason);

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPopupWindow.dismiss();
            }
        });
        // The popup is anchored to the back button.
        userPopupWindow.showUserPopupWindow(back);


        // Tapping the popup's root view also dismisses it, besides the close button.
        userPopupWindow.setOnClickListener(userPopupWindow.getView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPopupWindow.dismiss();
            }
        });
    }

}
