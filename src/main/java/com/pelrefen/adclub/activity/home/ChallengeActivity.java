/*
 * Shows the user's challenge page: current level, seed-piece count, and two lists of challenges
 * (achievement and add-up), where each row shows either a countdown or an accept action. loadData
 * sends the stored token to the challangeSelf endpoint, and mListener parses the reply. udpatePage
 * then puts a fresh adapter into each list, or shows a no-data or failure image in its place. Each
 * adapter runs its own java.util.Timer; each tick is posted through a Handler and subtracts 60
 * from the timeout of every row it tracks. The activity cancels an adapter's timer when it
 * replaces that adapter and in onDestroy. Accepting a challenge goes from the detail popup or row
 * button, to a confirmation alert, to an acceptchallange request, and a successful reply reloads
 * the whole page through getData.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.challenge.ChallengeGetDetails;
import com.pelrefen.adclub.activity.challenge.SeedRecordActivity;
import com.pelrefen.adclub.activity.challenge.SeedRecordDetailsActivity;
import com.pelrefen.adclub.bean.homepage.AddUpBean;
import com.pelrefen.adclub.bean.homepage.ChallengeResultBean;
import com.pelrefen.adclub.bean.homepage.LevelAchievementBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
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

/**
 * Registered as the click listener of back, record and into_challenge. The two adapters are inner
 * classes so their rows can call checkDetail and agreeDialog directly.
 */
public class ChallengeActivity extends BaseActivity {

    private ImageView back;
    private TextView recordBtn;
    private LinearLayout intoChallenge;

    private TextView currentLevel;
    private TextView seedPiece;

    private RecyclerView achievementList;
    private ImageView achievementImage;
    private RecyclerView addupList;
    private ImageView addupImage;

    /**
     * Replaced by the server's achievement list in udpatePage, which can leave it null when the
     * reply carries none; the null checks there cover that.
     */
    private List<LevelAchievementBean> achievementData;
    /**
     * Rebuilt for every successful reply; the previous instance's timer has to be cancelled before
     * it is dropped.
     */
    private AchievementAdapter mAchievementAdapter;

    /**
     * Replaced by the server's add-up list in udpatePage; it may likewise become null.
     */
    private List<AddUpBean> addUpData;
    private AddupAdapter mAddupAdapter;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_challenge;
    }

    /**
     * 初始化view
    */
    @Override
    public void initView() {
        back = findViewById(R.id.back);
        intoChallenge = findViewById(R.id.into_challenge);
        achievementList = findViewById(R.id.achievement_recycler);
        achievementImage = findViewById(R.id.achievement_img);
        addupList = findViewById(R.id.addup_recycle);
        addupImage = findViewById(R.id.addup_img);
        currentLevel = findViewById(R.id.current_level);
        seedPiece = findViewById(R.id.seeds_piece);

        recordBtn = findViewById(R.id.record);
        // The activity itself handles these clicks, and onClick tells the three views apart by id.
        recordBtn.setOnClickListener(this);

        back.setOnClickListener(this);
        intoChallenge.setOnClickListener(this);

        // Both lists are vertical, and nested scrolling is turned off for each.
        achievementList.setLayoutManager(new LinearLayoutManager(this));
        achievementList.setItemAnimator(new DefaultItemAnimator());
        achievementList.setNestedScrollingEnabled(false);

        addupList.setLayoutManager(new LinearLayoutManager(this));
        addupList.setItemAnimator(new DefaultItemAnimator());
        addupList.setNestedScrollingEnabled(false);

    }

    /**
     * 加载相关的数据
    */
    @Override
    public void loadData() {

        // Start empty so both fields are non-null before any reply arrives.
        achievementData = new ArrayList<LevelAchievementBean>();
        addUpData = new ArrayList<AddUpBean>();
        // Closed again by whichever callback of mListener runs, or by the catch in getData.
        showLoadingDialog();
        getData();

    }

    /**
     * 点击事件
    */
    @Override
    public void onClick(View v) {

        // record opens ChallengeGetDetails and into_challenge opens SeedRecordActivity; neither
        // passes extras.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.record:
                Intent mIntent = new Intent(this, ChallengeGetDetails.class);
                startActivity(mIntent);
                break;
            case R.id.into_challenge:
                Intent it = new Intent(this, SeedRecordActivity.class);
                startActivity(it);
                break;

        }

    }

    /**
     * Receives the challangeSelf reply; the string callback testSuccess is the one that handles it
     * here, and onSuccess is left empty.
     */
    private RequestListener mListener = new RequestListener() {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void testSuccess(String jsonObject) {

            try {
                // Dismissed first so the dialog closes even when parsing or udpatePage throws; the
                // catch then reports GET_DATE_FAIL.
                dismissLoadingDialog();
                Result<ChallengeResultBean> result = GsonUtil.processJson(jsonObject, ChallengeResultBean.class);
                udpatePage(result);
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
                dismissLoadingDialog();
            }

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String errorMsf) {
            // Hides both lists and shows loading_fail in their image slots, the same state
            // udpatePage uses for an unsuccessful reply.
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.GET_DATE_FAIL)));
            achievementList.setVisibility(View.GONE);
            achievementImage.setVisibility(View.VISIBLE);
            achievementImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));

            addupList.setVisibility(View.GONE);
            addupImage.setVisibility(View.VISIBLE);
            addupImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));

            dismissLoadingDialog();

        }
    };

    @Override
    protected void onDestroy() {
        // A java.util.Timer thread keeps running after the activity finishes, so without these
        // calls ticks would still post to row views of a destroyed screen. The null checks cover a
        // reply that never arrived or had empty lists.
        if (mAchievementAdapter != null) mAchievementAdapter.cancelTimer();
        if (mAddupAdapter != null) mAddupAdapter.cancelTimer();
        super.onDestroy();
    }

    private void setAchievement(ChallengeResultBean result) {

    }


    /**
     * 挑战详情
     * @param type
     * @param content
     * @param reward
     * @param publish
     * @param status
     * @param id
     */
    private void checkDetail(String type, String content, String reward, String publish, String status, String id, String doneid) {

        // Builds the popup for one challenge. type "1" selects the add-up icon and title, and any
        // other value selects achievement. status "0" turns the confirm button into a link to the
        // record detail for doneid; otherwise it starts an accept.
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The popup is 80% of the display width; for example, a width of 1080 px gives 864.
        final UserPopupWindow userPopupWindow = new UserPopupWindow(this, getResources().getLayout(R.layout.challenge_check_detail), (int) (width*0.8));

        ImageView img = userPopupWindow.getView().findViewById(R.id.challenge_img);
        TextView title = userPopupWindow.getView().findViewById(R.id.challenge_title);
        final TextView contentTx = userPopupWindow.getView().findViewById(R.id.challenge_content);
        final TextView rewardTx = userPopupWindow.getView().findViewById(R.id.challenge_reward);
        final TextView publishTx = userPopupWindow.getView().findViewById(R.id.challenge_publish);
        TextView cancleTx = userPopupWindow.getView().findViewById(R.id.cancle);
        TextView agreeTx = userPopupWindow.getView().findViewById(R.id.agree);

        if (TextUitl.isNotEmpty(type) && "1".equals(type)) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.addup));
            title.setText(getResources().getString(R.string.challenge_project2));

        } else {

            img.setImageDrawable(getResources().getDrawable(R.drawable.achievement));
            title.setText(getResources().getString(R.string.challenge_project1));

        }

        contentTx.setText(DebugUtils.convert(content, ""));
        rewardTx.setText(DebugUtils.convert(reward, ""));
        publishTx.setText(DebugUtils.convert(publish, ""));

        if (TextUitl.isNotEmpty(status) && "0".equals(status)) {

            // Under status "0" the button opens the record detail keyed by doneid, not by the
            // challenge id.
            agreeTx.setText(DebugUtils.convert(getString(R.string.challenging1), ""));

            agreeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPopupWindow.dismiss();

                    Intent intent = new Intent(ChallengeActivity.this, SeedRecordDetailsActivity.class);
                    intent.putExtra("id", doneid);
                    startActivity(intent);
                }
            });
            
        } else {
            agreeTx.setText(DebugUtils.convert(getString(R.string.agree_challenge), ""));

            agreeTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPopupWindow.dismiss();
                    // Accepting goes through the confirmation alert, which receives the same type
                    // and the challenge id.
                    agreeDialog(type, id);


                }
            });

        }

        cancleTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPopupWindow.dismiss();
            }
        });

        // Anchored to the back button.
        userPopupWindow.showUserPopupWindow(back);

    }

    private void agreeDialog(String type, String id) {

        // iOS-style alert with cancel as the first button and confirm as the second. Only the
        // second one acts: it dismisses the alert and sends the accept request for id.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), this, getInfo(R.string.i_challenge), getInfo(R.string.i_challenge_content), getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
            public void onFirst(DialogInterface dialog) {

                //取消按钮的点击事件

            }

            public void onSecond(DialogInterface dialog) {

                //确认按钮的点击事件
                dialog.dismiss();
                agreeChallenge(id);

            }
        });



    }


    /**
     * Sends only the token, read from the user_info preferences with an empty default; the reply
     * reaches mListener. This method does not show the loading dialog itself, so the reload after
     * an accept runs without one.
     */
    private void getData() {
        try {
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/challangeSelf",
                    mListener, 1);
        } catch (Exception e) {
            showMsg(getString(R.string.GET_DATE_FAIL));
            dismissLoadingDialog();
        }
    }

    private void udpatePage(Result<ChallengeResultBean> result) {

        isResultNullWithException(result, getInfo(R.string.request_fail));

        // Each list is handled on its own. A non-empty list gets a new adapter, and an empty or
        // null list shows no_data, so one list can show rows while the other shows the image.
        if (ResultUtil.isSuccess(result) && result.getResult() != null) {

            achievementData = result.getResult().getAchievementlist();
            addUpData = result.getResult().getAdduplist();

            if (achievementData != null && achievementData.size() > 0) {
                achievementList.setVisibility(View.VISIBLE);
                achievementImage.setVisibility(View.GONE);

                // The replaced adapter's timer must stop, or it would keep ticking against holders
                // that are no longer attached.
                if (mAchievementAdapter != null) mAchievementAdapter.cancelTimer();
                mAchievementAdapter = new AchievementAdapter(ChallengeActivity.this, achievementData);
                achievementList.setAdapter(mAchievementAdapter);
            } else {
                achievementList.setVisibility(View.GONE);
                achievementImage.setVisibility(View.VISIBLE);
                achievementImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
            }

            if (addUpData != null && addUpData.size() > 0) {
                addupList.setVisibility(View.VISIBLE);
                addupImage.setVisibility(View.GONE);

                if (mAddupAdapter != null) mAddupAdapter.cancelTimer();
                mAddupAdapter = new AddupAdapter(ChallengeActivity.this, addUpData);
                addupList.setAdapter(mAddupAdapter);

            } else {
                addupList.setVisibility(View.GONE);
                addupImage.setVisibility(View.VISIBLE);
                addupImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data));
            }

            // Level and seed pieces get "" and "0" as defaults when the reply leaves them out.
            currentLevel.setText(DebugUtils.convert(result.getResult().getLevel(), ""));
            seedPiece.setText(DebugUtils.convert(result.getResult().getSeedpiece(), "0"));

        } else {
            // A reply that is not successful, or has no payload, puts both lists into the
            // loading_fail state, as onFail does.
            showMsg(getString(R.string.GET_DATE_FAIL));

            achievementList.setVisibility(View.GONE);
            achievementImage.setVisibility(View.VISIBLE);
            achievementImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));

            addupList.setVisibility(View.GONE);
            addupImage.setVisibility(View.VISIBLE);
            addupImage.setImageDrawable(getResources().getDrawable(R.drawable.loading_fail));

        }

    }

    private void agreeChallenge(String id) {

        // Sends the token together with challangeid. The loading dialog shown here is closed by
        // agreeListener or by this catch.
        try {
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("challangeid", id);
            list.add(paramsToken);
            list.add(paramsId);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/acceptchallange",
                    agreeListener, 1);
        } catch (Exception e) {
            showMsg(getString(R.string.agree_challenge_fail));
            dismissLoadingDialog();
        }

    }

    /**
     * Handles the accept reply. On success the page is fetched again, so statuses and countdowns
     * reflect the accepted challenge; otherwise the server's msg is shown, with
     * agree_challenge_fail as the fallback.
     */
    private RequestListener agreeListener = new RequestListener() {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void testSuccess(String jsonObject) {

            try {
                // Dismissed before parsing so a thrown exception cannot leave the dialog open.
                dismissLoadingDialog();
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(result)) {
                    showMsg(getInfo(R.string.agree_challenge_success));

                    getData();
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.agree_challenge_fail)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.agree_challenge_fail));
                dismissLoadingDialog();
            }

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String errorMsf) {
            showMsg(getString(R.string.agree_challenge_fail));
            dismissLoadingDialog();

        }
    };


    /**
     * Rows for level achievements; detail popups opened from here pass type "0". Every holder the
     * adapter creates is kept in lstHolders, so each minute tick refreshes all of them, whether or
     * not they are currently bound.
     */
    class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.MyViewHolder> {

        private Context mContext;
        private List<LevelAchievementBean> mData;
        /**
         * Grows by one for each created holder and is never trimmed; all access goes through its
         * own lock.
         */
        private List<MyViewHolder> lstHolders;
        /**
         * Created with the Looper of the thread that constructs the adapter. Timer ticks are
         * posted here so that view updates run on that thread rather than on the Timer thread.
         */
        private Handler mHandler = new Handler();
        /**
         * Amount subtracted from each row's timeout per tick. It matches the 60000 ms period, so a
         * timeout of 3600 reaches 0 after 60 ticks.
         */
        private int timed = 60;

        public AchievementAdapter(Context context, List<LevelAchievementBean> data) {
            mContext = context;
            mData = data;
            lstHolders = new ArrayList<MyViewHolder>();
            // The timer starts at construction, so every adapter that is created must later get
            // cancelTimer.
            startUpdateTimer();
        }

        private Timer tmr;

        /**
         * Stops future ticks and removes any tick already posted but not yet run. tmr is set in
         * the constructor, so it is non-null here.
         */
        private void cancelTimer() {
            tmr.cancel();
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }

        /**
         * The first tick comes 1 s after construction, then one every 60 s, all on the Timer's own
         * background thread.
         */
        private void startUpdateTimer() {
            tmr = new Timer();
            tmr.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(updateRemainingTimeRunnable);
                }
            }, 1000, 60000);
        }

        /**
         * Runs on the Handler's thread and applies one 60-unit decrement to every tracked holder.
         */
        private Runnable updateRemainingTimeRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lstHolders) {
                    long currentTime = System.currentTimeMillis();

                    for (MyViewHolder holder : lstHolders) {
                        holder.updateTimeRemaining(timed);
                    }
                }
            }
        };



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder is registered for the ticks; a recycled holder is rebound but not
            // added again.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chalenge_achievement, parent, false));
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The content text is set only when it is non-empty.
            if (TextUitl.isNotEmpty(mData.get(position).getChallengecontent())) {
                holder.content.setText(mData.get(position).getChallengecontent());
            }
            holder.setData(mData.get(position));

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound, and the click reads that row's
                    // fields from mData when it fires.
                    checkDetail("0", mData.get(position).getChallengedetail(), mData.get(position).getReward(), mData.get(position).getPunishment(), mData.get(position).getStatus(), mData.get(position).getChallangeid(), mData.get(position).getChallangedoneid());

                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Keeps the bound bean in currentItem so timer ticks can update its timeout and relabel
         * click.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView content;
            TextView detail;
            TextView click;

            LevelAchievementBean currentItem;

            public MyViewHolder(View view) {
                super(view);

                content = view.findViewById(R.id.content);
                detail = view.findViewById(R.id.detail);
                click = view.findViewById(R.id.click);


            }

            /**
             * Refreshes with a decrement of 0, so binding or rebinding a row never shortens its
             * countdown.
             */
            public void setData(LevelAchievementBean levelAchievementBean) {
                currentItem = levelAchievementBean;
                updateTimeRemaining(0);
            }

            /**
             * Status "0" shows a countdown that links to the record detail; any other status shows
             * an accept button.
             */
            public void updateTimeRemaining(long timed) {

                if (TextUitl.isNotEmpty(currentItem.getStatus()) && "0".equals(currentItem.getStatus())){
                    // An empty timeout is read as "0". A non-numeric value throws
                    // NumberFormatException out of this update.
                    long timeDiff = Long.parseLong(DebugUtils.convert(currentItem.getTimeout(), "0"));


                    // Writes the decremented value back into the bean so the countdown survives
                    // rebinding. The label below is still built from the value before the
                    // subtraction: a timeout of "3600" stores "3540" while the label uses 3600.
                    currentItem.setTimeout(timeDiff - timed + "");


                    if (timeDiff > 0) {

                        // Indexes 1, 2 and 3 of the helper's list are read as seconds, minutes and
                        // hours. Each value under 10 gets a leading "0", so 2, 5 and 30 render as
                        // "02 : 05 : 30".
                        List<Integer> list = TimeUtil.getFormatDiffTimeStringOne2(timeDiff);

                        Integer  seconds = list.get(1);
                        Object secondsText = seconds;
                        Integer minutes = list.get(2);
                        Object minutesText = minutes;
                        Integer hours = list.get(3);
                        Object hoursText = hours;
                        if (click != null) {
                            click.setText((hours < 10 ? "0" + hoursText : hoursText) + " : " + (minutes < 10 ? "0" + minutesText : minutesText) + " : " + (seconds < 10 ? "0" + secondsText : secondsText) + "");
                        }

                    } else {

                        // Once the value reaches 0 or less, the label stays "00:00:00" (with no
                        // spaces) while later ticks keep lowering the stored value.
                        if (click != null) {
                            click.setText("00:00:00");
                        }

                    }

                    // Rebound on every update so the click always reads currentItem's done id.
                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SeedRecordDetailsActivity.class);
                            intent.putExtra("id", currentItem.getChallangedoneid());
                            mContext.startActivity(intent);

                        }
                    });
                    
                } else {

                    // A non-"0" status, including an empty one, offers acceptance through the same
                    // confirmation alert used by the popup.
                    click.setText(mContext.getString(R.string.agree_challenge));

                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            agreeDialog("0", currentItem.getChallangeid());
                        }
                    });
                }



            }
        }
    }


    /**
     * Same countdown mechanism as AchievementAdapter, applied to add-up rows. It differs in
     * inflating from mContext, setting the row icon to addup and passing type "1".
     */
    class AddupAdapter extends RecyclerView.Adapter<AddupAdapter.MyViewHolder> {

        private Context mContext;
        private List<AddUpBean> mData;
        private List<MyViewHolder> lstHolders;
        private Handler mHandler = new Handler();
        private int timed = 60;

        public AddupAdapter(Context context, List<AddUpBean> data) {
            mContext = context;
            mData = data;
            lstHolders = new ArrayList<MyViewHolder>();
            startUpdateTimer();
        }

        private Timer tmr;

        private void cancelTimer() {
            tmr.cancel();
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }

        private void startUpdateTimer() {
            tmr = new Timer();
            tmr.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(updateRemainingTimeRunnable);
                }
            }, 1000, 60000);
        }

        private Runnable updateRemainingTimeRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lstHolders) {
                    long currentTime = System.currentTimeMillis();

                    for (MyViewHolder holder : lstHolders) {
                        holder.updateTimeRemaining(timed);
                    }
                }
            }
        };



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the same row layout as the achievement list.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chalenge_achievement, parent, false));
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            if (TextUitl.isNotEmpty(mData.get(position).getChallengecontent())) {
                holder.content.setText(mData.get(position).getChallengecontent());
            }
            // Set on every bind, so recycled rows always show the add-up icon.
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.addup));
            holder.setData(mData.get(position));

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // type "1" makes checkDetail show the add-up icon and title.
                    checkDetail("1", mData.get(position).getChallengedetail(), mData.get(position).getReward(), mData.get(position).getPunishment(), mData.get(position).getStatus(), mData.get(position).getChallangeid(), mData.get(position).getChallangedoneid());

                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView content;
            TextView detail;
            ImageView img;
            TextView click;

            AddUpBean currentItem;

            public MyViewHolder(View view) {
                super(view);

                content = view.findViewById(R.id.content);
                detail = view.findViewById(R.id.detail);
                click = view.findViewById(R.id.click);

                img = view.findViewById(R.id.img);


            }

            public void setData(AddUpBean levelAchievementBean) {
                currentItem = levelAchievementBean;
                updateTimeRemaining(0);
            }

            public void updateTimeRemaining(long timed) {

                // Same rule as the achievement rows: only status "0" counts down.
                if (TextUitl.isNotEmpty(currentItem.getStatus()) && "0".equals(currentItem.getStatus())) {
                    long timeDiff = Long.parseLong(DebugUtils.convert(currentItem.getTimeout(), "0"));

                    // Stored one tick ahead of the label, as in the achievement rows.
                    currentItem.setTimeout(timeDiff - timed + "");

                    if (timeDiff > 0) {

                        List<Integer> list = TimeUtil.getFormatDiffTimeStringOne2(timeDiff);

                        Integer seconds = list.get(1);
                        Object secondsText = (Object) seconds;
                        Integer minutes = list.get(2);
                        Object minutesText = (Object) minutes;
                        Integer hours = list.get(3);
                        Object hoursText = (Object) hours;
                        if (click != null) {
                            click.setText((hours < 10 ? "0" + hoursText : hoursText) + " : " + (minutes < 10 ? "0" + minutesText : minutesText) + " : " + (seconds < 10 ? "0" + secondsText : secondsText) + "");
                        }

                    } else {

                        if (click != null) {
                            click.setText("00:00:00");
                        }

                    }

                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SeedRecordDetailsActivity.class);
                            intent.putExtra("id", currentItem.getChallangedoneid());
                            mContext.startActivity(intent);

                        }
                    });

                } else {

                    click.setText(mContext.getString(R.string.agree_challenge));

                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Accepting passes type "1" to the alert.
                            agreeDialog("1", currentItem.getChallangeid());
                        }
                    });
                }


            }
        }
    }



}
