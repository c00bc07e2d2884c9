/*
 * Shows a summary screen from the getgrowseeds endpoint: two counters, a countdown and one
 * inflated row per returned entry. getData sends the token, mGetDataListener parses the reply, and
 * setData fills the views. setData also starts a Timer whose task hands the remaining value to
 * mHandler on the UI thread, where updateTimeRemaining splits it into six digit views. onDestroy
 * cancels the timer and removes pending messages. Buttons open the detail list, explanation and
 * open screens; rows open a details screen with the entry's id.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.bean.homepage.OpenMineListResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OpenMineListActivity extends BaseActivity {
    private String mEndtime;
    private TextView back;
    private TextView hour1;
    private TextView hour2;
    private TextView minute1;
    private TextView minute2;
    private TextView second1;
    private TextView second2;
    private TextView detail;
    private TextView explain;
    private TextView mineCNum;
    private TextView openMineTimes;
    private TextView openMine;
    private LinearLayout container;
    /**
     * Comes from the "type" intent extra; the value "1" changes what the back button does.
     */
    private String type = "";
    private Timer mTimer;
    /**
     * Receives the getgrowseeds reply. Any exception in parsing or in setData, including a
     * non-numeric timeout, ends in the generic failure message.
     */
    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<OpenMineListResultBean> result = GsonUtil.processJson(jsonObject, OpenMineListResultBean.class);
                // A missing or unsuccessful result shows the server message when there is one,
                // otherwise GET_DATE_FAIL, and leaves the views unchanged.
                if (result == null || !ResultUtil.isSuccess(result) || result.getResult() == null) {
                    showMsg(DebugUtils.convert(result.getMsg(), getResources()
                            .getString(R.string.GET_DATE_FAIL)));
                    return;
                }

                setData(result.getResult());
            } catch (Exception e) {
                showMsg(getResources().getString(R.string.GET_DATE_FAIL));
            }

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)));
        }
    };
    /**
     * Created on the main thread with the activity, so handleMessage runs on the UI thread and may
     * touch views that the timer thread cannot.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // msg.obj + "" is never null; the cast below requires obj to be the Long posted by
                // the timer task.
                if (TextUitl.isNotEmpty(msg.obj + "")) {
                    String destTimes = msg.obj + "";
                    if (destTimes == null)
                        return;
                    updateTimeRemaining((Long) msg.obj);
                }
            }
        }

        ;
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_mine_list;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        detail = (TextView) findViewById(R.id.detail);
        explain = (TextView) findViewById(R.id.explain);
        hour1 = (TextView) findViewById(R.id.hour1);
        hour2 = (TextView) findViewById(R.id.hour2);
        minute1 = (TextView) findViewById(R.id.minute1);
        minute2 = (TextView) findViewById(R.id.minute2);
        second1 = (TextView) findViewById(R.id.second1);
        second2 = (TextView) findViewById(R.id.second2);
        mineCNum = (TextView) findViewById(R.id.mine_c_number);
        openMineTimes = (TextView) findViewById(R.id.open_mine_times);
        openMine = (TextView) findViewById(R.id.open_mine);
        container = (LinearLayout) findViewById(R.id.container);
        back.setOnClickListener(this);
        detail.setOnClickListener(this);
        explain.setOnClickListener(this);
        openMine.setOnClickListener(this);

        // Without the extra, type stays "" and back simply finishes.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer first keeps new messages from being posted. removeMessages then drops
        // any already queued, so no update runs after destroy.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeMessages(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // When opened with type "1", back sets MainActivity.currentPosition to 0 and calls
                // closeActivityBesideMainAc instead of only finishing.
                if (TextUitl.isNotEmpty(type) && ("1").equals(type)) {
                    MainActivity.currentPosition = 0;
                    JyActivityManager.getInstance().closeActivityBesideMainAc();
                } else {
                    finish();
                }
                break;
            case R.id.explain:
                Intent intent2 = new Intent(this, CountDownActivity.class);
                startActivity(intent2);
                break;
            case R.id.detail:
                Intent intent1 = new Intent(this, OpenMineDetailListActivity.class);
                startActivity(intent1);
                break;
            case R.id.open_mine:
                Intent intent = new Intent(this, OpenMineActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A DefineException raised in this block is shown as a message, and no request is sent.
     */
    private void getData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            String key = "api.php/Home/index/getgrowseeds";
            showLoadingDialog();
            MyApplication ac = (MyApplication) getApplicationContext();
            new RequestNet(ac, this, list, key, mGetDataListener, 1);
        } catch (DefineException e) {
            showMsg(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)));
        }
    }

    private void setData(OpenMineListResultBean result) {
        // DebugUtils.convert supplies "0" when the field has no usable value.
        mineCNum.setText(DebugUtils.convert(result.getDreambag(), "0"));
        openMineTimes.setText(DebugUtils.convert(result.getSowtimes(), "0"));
        mEndtime = result.getTimeout();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // An empty timeout skips the timer and shows 00:00:00 directly.
        if (TextUitl.isNotEmpty(mEndtime)) {
            Long destTimes = Long.parseLong(mEndtime);
            // One-element array so the anonymous TimerTask can change the value it captured.
            final Long[] timeout = {destTimes};
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts the value; mHandler does the view
                    // work.
                    Message message = Message.obtain();
                    message.what = 0;
                    // The first tick, at delay 0, sends the full timeout before any subtraction.
                    message.obj = timeout[0];
                    mHandler.sendMessageDelayed(message, 0);
                    // 60 is subtracted per tick, and ticks come every 60000 ms, so the display
                    // refreshes once a minute and keeps the same seconds digits. Example: 3725 is
                    // followed by 3665 a minute later.
                    timeout[0] = timeout[0] - 60;
                }
            };
            // Each setData call cancels the previous timer, and onDestroy cancels the current one.
            mTimer.schedule(timerTask, 0, 60000);
        } else {
            // Clears any digits left from an earlier countdown.
            hour1.setText("0");
            hour2.setText("0");
            minute1.setText("0");
            minute2.setText("0");
            second1.setText("0");
            second2.setText("0");
        }

        setOpenMineList(result);
    }

    //刷新时间
    public void updateTimeRemaining(long time) {
        // Zero or negative values show all zeros. Positive values are split by
        // TimeUtil.getTimeoutString, whose entries 1, 2 and 3 are read here as seconds, minutes
        // and hours.
        if (time > 0) {
            List<Integer> prompt = TimeUtil.getTimeoutString(time);

            Integer seconds = prompt.get(1);
            Integer minutes = prompt.get(2);
            Integer hours = prompt.get(3);
            if ((hour1 == null) || (minute1 == null) || (second1 == null) || (hour2 == null)
                    || (minute2 == null) || (second2 == null))
                return;

            // Each unit fills two digit views. Example: 7 hours gives "0" and "7"; 14 hours gives
            // "1" and "4".
            if (hours < 10) {
                hour1.setText("0");
                hour2.setText("" + hours);
            } else {
                hour1.setText((hours + "").charAt(0) + "");
                hour2.setText((hours + "").charAt(1) + "");
            }

            if (minutes < 10) {
                minute1.setText("0");
                minute2.setText("" + minutes);
            } else {
                minute1.setText((minutes + "").charAt(0) + "");
                minute2.setText((minutes + "").charAt(1) + "");
            }

            if (seconds < 10) {
                second1.setText("0");
                second2.setText("" + seconds);
            } else {
                second1.setText((seconds + "").charAt(0) + "");
                second2.setText((seconds + "").charAt(1) + "");
            }
        } else {
            if ((hour1 == null) || (minute1 == null) || (second1 == null) || (hour2 == null)
                    || (minute2 == null) || (second2 == null))
                return;

            hour1.setText("0");
            hour2.setText("0");
            minute1.setText("0");
            minute2.setText("0");
            second1.setText("0");
            second2.setText("0");
        }

    }

    private void setOpenMineList(OpenMineListResultBean result) {
        // Rows are rebuilt on every setData, so removing the old ones first prevents duplicates
        // after a reload.
        container.removeAllViews();
        List<OpenMineListResultBean.OpenMineBean> openMineBeanList = result.getGrowseedslist();
        if (!CollectionUtils.isEmpty(openMineBeanList)) {
            for (final OpenMineListResultBean.OpenMineBean bean :
                    openMineBeanList) {
                // One item_open_mine view per entry, each with the animated wk drawable, two
                // counters and a click handler bound to that entry.
                View view = View.inflate(this, R.layout.item_open_mine, null);
                LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
                TextView obtain_c = (TextView) view.findViewById(R.id.obtain_c);
                TextView countdown = (TextView) view.findViewById(R.id.countdown);
                ImageView detail = (ImageView) view.findViewById(R.id.detail);
                Glide.with(this).load(R.drawable.wk).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(detail);

                obtain_c.setText(DebugUtils.convert(bean.getUser_jj_lx(), "0"));
                countdown.setText(DebugUtils.convert(bean.getUser_jj_ts(), "0"));
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OpenMineListActivity.this, OpenMineDetailsActivity.class);
                        // An entry without an order id is passed as an empty mineId.
                        intent.putExtra("mineId", DebugUtils.convert(bean.getOrderid(), ""));
                        // Started for a result with request code 1004.
                        startActivityForResult(intent, 1004);
                    }
                });
                container.addView(view);
            }


        }
    }
}
