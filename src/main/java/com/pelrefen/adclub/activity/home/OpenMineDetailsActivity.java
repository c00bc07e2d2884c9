/*
 * Shows the detail of one growing order, lets the user reap its seeds, and offers a bottom popup
 * for joining one of several finance packages with that order. initView reads the order id from
 * the intent, then fires three server requests: detail, package list and, on user action, reap or
 * join. Each request answers through its own RequestListener, which parses the JSON into a Result
 * and updates the views. The detail response stores the seed count in openMineNum, and the package
 * popup uses that count to project income. The popup's show and dismiss animate the window alpha
 * through background threads that post steps to mHandler on the main thread.
 */
package com.pelrefen.adclub.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.bean.homepage.FinancePackageListResult;
import com.pelrefen.adclub.bean.homepage.SeedsDetailBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.ViewsUtils;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OpenMineDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_reap)
    TextView mTvReap;
    @BindView(R.id.frameLayout)
    LinearLayout mFrameLayout;
    @BindView(R.id.tv_join_finance)
    TextView joinFinance;

    @BindView(R.id.obtain_c)
    TextView obtain_c;

    @BindView(R.id.open_mine_num)
    TextView open_mine_num;

    @BindView(R.id.start_time)
    TextView start_time;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.day)
    TextView day;

    @BindView(R.id.explain_grow)
    ImageView explain_grow;

    @BindView(R.id.explain_grow_linear)
    LinearLayout explain_grow_linear;

    /**
     * Order id from the "mineId" intent extra, sent as "orderid" to the detail, reap and join
     * endpoints. It stays "" when the extra is absent.
     */
    private String mineId = "";
    /**
     * Seed count of the order as a string, filled by setData. It stays "0" until the detail
     * response arrives, so a projection made before then starts from zero.
     */
    private String openMineNum = "0";
    /**
     * Package id chosen in the popup. It is cleared each time the popup opens, and the confirm
     * button refuses to proceed while it is empty.
     */
    private String selectPackageId= "";

    /**
     * Packages from the package-list response. Popup slot n (1 to 4) maps to index n-1 in this
     * list.
     */
    private List<FinancePackageListResult.FinancePackageBean> packageBeens = new ArrayList<>();

    /**
     * Fallback labels for the four popup rows; a row keeps this value when the server sends fewer
     * than four packages.
     */
    private String package1,package2,package3,package4;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_mine_details;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void initView() {
        // Guards against a missing intent; without the extra, mineId keeps its "" default.
        if (null!=getIntent()) {
            if (getIntent().hasExtra("mineId")) {
                mineId = getIntent().getStringExtra("mineId");
            }
        }
        // initPopWindow runs before the package-list request is issued, because the package-list
        // handler writes its labels into the popup's TextViews that initPopWindowView looks up.
        getData(mineId);
        initPopWindow();
        getPackageList();
    }

    /**
     * 设置数据
     *
     * @param resultBean
     */
    private void setData(SeedsDetailBean resultBean) {

        // A reapbutton value of "0" shows a disabled, grey "wait" label; any other value,
        // including null, shows an enabled reap button in the accent colour.
        if ("0".equals(resultBean.getReapbutton())) {
            mTvReap.setVisibility(View.VISIBLE);
            mTvReap.setEnabled(false);
            mTvReap.setText(getString(R.string.wait_reap));
            mTvReap.setTextColor(ColorUtil.getColor(R.color.c888,this));
        } else {
            mTvReap.setVisibility(View.VISIBLE);
            mTvReap.setEnabled(true);
            mTvReap.setText(getString(R.string.reap_seeds));
            mTvReap.setTextColor(ColorUtil.getColor(R.color.cEA5412,this));
        }
        // DebugUtils.convert substitutes the second argument when the server value is missing, so
        // each field shows "0" or "--" instead of blank.
        obtain_c.setText(DebugUtils.convert(resultBean.getGetseeds(),"0"));
        open_mine_num.setText(DebugUtils.convert(resultBean.getSeedcount(),"0"));
        start_time.setText(DebugUtils.convert(resultBean.getFinishtime(),"0"));
        status.setText(DebugUtils.convert(resultBean.getStatus(),"--"));
        day.setText(DebugUtils.convert(resultBean.getGrowdate(),"0") + getString(R.string.d));
        // Kept for showPackageWindow and income(), which project package earnings from this count.
        openMineNum = DebugUtils.convert(resultBean.getSeedcount(),"0");
    }


    /**
     * 提示弹框
     */
    private void alertConfimDialog() {
        // Two-button confirm: the first button only dismisses, the second dismisses and then calls
        // reapSeeds, so no request is sent without confirmation.
        StytledDialog.showTwoBtnDialog(OpenMineDetailsActivity.this,getString(R.string.confim_reap),
                getString(R.string.reap_tips), getString(R.string.cancels),
                getString(R.string.confim), false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        reapSeeds();
                    }
                });
    }


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({2131755230, 2131755901, 2131755900, 2131755898})
    public void onViewClicked(View view) {
        // Back closes the screen, both explain views open the same explanation page, the reap
        // label asks for confirmation, and the join label opens the package popup.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.explain_grow_linear:
                case R.id.explain_grow:
                Intent intent = new Intent(this, NewMemberExplainActivity.class);
                // Passes type "2" to select which explanation NewMemberExplainActivity displays.
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_reap:
                alertConfimDialog();
                break;
            case R.id.tv_join_finance:
                showPackageWindow(openMineNum, mineId);
                break;

            default:
                break;
        }
    }
    /**
     * 领取种子
     */
    private void reapSeeds() {
        try {
            // Checks the network first, then the order id; either failure shows a message and
            // sends nothing.
            if (!NetUtil.isConnected(getApplicationContext())) {
                showMsg(getString(R.string.NET_ERROR));
            } else if (TextUitl.isEmpty(mineId)) {
                showMsg(getString(R.string.reap_fail));
            } else {
                ArrayList<RequestParams> list = new ArrayList<>();
                // The login token is read from the "user_info" preferences and defaults to "" when
                // no user is stored.
                RequestParams paramsToken = new RequestParams("token",
                        SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
                RequestParams paramsOrderId = new RequestParams("orderid",
                        mineId);

                list.add(paramsToken);
                list.add(paramsOrderId);

                // The reply is delivered to mReapListener, whose testSuccess parses it and hands
                // it to reapResult.
                new RequestNet(myApp, OpenMineDetailsActivity.this, list, "api.php/Home/index/reapseed", mReapListener,
                        1);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is reported as a generic reap
            // failure.
            showMsg(getString(R.string.reap_fail));
        }
    }

    /**
     * 领取种子结果
     *
     * @param result
     */
    private void reapResult(Result<Object> result) {
        // On success it relabels the reap button and opens UserDreamsActivity with type "1" and
        // user_dream 1.
        if (ResultUtil.isSuccess(result)) {
            showMsg(getString(R.string.reap_success));
            ViewsUtils.setTextView(mTvReap, getString(R.string.has_reap_seeds), getApplicationContext());
            Intent intent = new Intent(OpenMineDetailsActivity.this, UserDreamsActivity.class);
            intent.putExtra("type","1");
            intent.putExtra("user_dream",1);
            // Started for a result with request code 898.
            startActivityForResult(intent,898);
        } else {
            // Shows the server's error text, or the generic reap-failure string when the server
            // sends none.
            showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.reap_fail)));
        }
    }


    /**
     * 获取数据
     */
    private void getData(String mineId) {
        // Builds the same token plus orderid parameters as reapSeeds, but skips the network and
        // empty-id checks.
        ArrayList<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsOrderId = new RequestParams("orderid",
                mineId);

        list.add(paramsToken);
        list.add(paramsOrderId);

        // getSeedsInfoListener receives the reply and fills the views through setData.
        new RequestNet(myApp, OpenMineDetailsActivity.this, list, "api.php/home/index/growseedsdetail", getSeedsInfoListener,
                1);
    }

    private RequestListener mReapListener = new RequestListener() {


        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                // A parse failure throws into the catch below, which shows the reap-failure text.
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                reapResult(result);
            } catch (Exception e) {
                show(getString(R.string.reap_fail));
            }
        }
        @Override
        public void onFail(String errorMsf) {
            showMsg(errorMsf);
        }
    };

    private RequestListener getSeedsInfoListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }
        @Override
        public void testSuccess(String jsonObject) {
            try {
                Result<SeedsDetailBean> result = GsonUtil.processJson(jsonObject, SeedsDetailBean.class);
                // Only a successful result with a non-null body reaches setData; on an
                // unsuccessful result the screen keeps its layout defaults and shows no message.
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (result != null && result.getResult() != null){
                        setData(result.getResult());
                    }
                }
            } catch (Exception e) {
                show(getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            showMsg(errorMsf);
        }

    };

    /**
     * 查询套餐列表
     */

    private void getPackageList() {
        try {
            // Runs the base class network check before the request is built; an exception from it
            // lands in the catch, which shows its message or a generic fetch-failure text.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

            list.add(paramsToken);
            // Only the token is sent; the answer goes to mGetFinancePackageListener.
            new RequestNet(myApp, OpenMineDetailsActivity.this, list, "api.php/home/index/aibaopackage", mGetFinancePackageListener, 1);

        }catch (Exception e){
            showMsg(DebugUtils.convert(e.getMessage(),getString(R.string.GET_DATE_FAIL)));
        }
    }

    private RequestListener mGetFinancePackageListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                Result<FinancePackageListResult> result = GsonUtil.processJson(jsonObject,FinancePackageListResult.class);
                if (ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null && result.getResult().getFinancepackagelist() != null) {
                        packageBeens = result.getResult().getFinancepackagelist();
                        // Click listeners are attached here, so the popup's package rows and
                        // buttons have no listeners until this response succeeds.
                        popWindowViewOnClick();
                        // Starts from the four fallback fields so that unused rows keep them when
                        // the list is shorter than four.
                        String[] packageTexts = new String[]{package1, package2, package3, package4};
                        for (int i = 0; i < packageBeens.size(); i++) {
                            // Label format is index, days, fixed text, income percent; for
                            // example, days "30" and income "5" give "1、30" plus the string
                            // resource plus "5%".
                            packageTexts[i] = (i + 1) + "、" + packageBeens.get(i).getDays() + getString(R.string.finance_package_text) + packageBeens.get(i).getIncome() + "%";
                        }
                        popPackage1.setText(packageTexts[0]);
                        popPackage2.setText(packageTexts[1]);
                        popPackage3.setText(packageTexts[2]);
                        popPackage4.setText(packageTexts[3]);
                    }
                } else {
                    // Shows the server message, or the generic fetch-failure text when there is
                    // none.
                    showMsg(DebugUtils.convert(result.getMsg(), getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(DebugUtils.convert(e.getMessage(),getString(R.string.GET_DATE_FAIL)));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            showMsg(DebugUtils.convert(errorMsf,getString(R.string.GET_DATE_FAIL)));
        }
    };

    /**
     * The package-selection popup, built once in initPopWindow and reused on every
     * showPackageWindow call.
     */
    PopupWindow popupWindow;
    private View popView;
    private TextView popTip1, popTip2, popTip3, popPackage1, popPackage2, popPackage3, popPackage4, popConfirm, popCancel;
    private LinearLayout popTopLayout;

    /**
     * 初始化选择套餐的弹出框
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initPopWindow() {
        popView = LayoutInflater.from(this)
                .inflate(R.layout.pop_finance_package, null);

        // MATCH_PARENT width with WRAP_CONTENT height makes a full-width sheet at the bottom; the
        // transparent background lets the inflated layout draw its own.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable but not dismissed by outside taps, so the popup closes only through cancel,
        // confirm or the system back action.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_bottom_anim);
        // The dismiss listener starts the fade back to full opacity.
        popupWindow.setOnDismissListener(new poponDismissListener());
        initPopWindowView();
    }

    /**
     * 初始化弹出框
     */
    private void initPopWindowView() {
        // All popup views are looked up once here; the package-list response and selectPackage use
        // these references.
        popTopLayout = (LinearLayout) popView.findViewById(R.id.task_pop_top);
        popTip1 = (TextView) popView.findViewById(R.id.finance_income1);
        popTip2 = (TextView) popView.findViewById(R.id.finance_income2);
        popTip3 = (TextView) popView.findViewById(R.id.finance_time);
        popPackage1 = (TextView) popView.findViewById(R.id.task_pop_package1);
        popPackage2 = (TextView) popView.findViewById(R.id.task_pop_package2);
        popPackage3 = (TextView) popView.findViewById(R.id.task_pop_package3);
        popPackage4 = (TextView) popView.findViewById(R.id.task_pop_package4);
        popConfirm = (TextView) popView.findViewById(R.id.task_pop_confirm);
        popCancel = (TextView) popView.findViewById(R.id.task_pop_cancel);
    }

    /**
     * 弹出框点击
     */
    private void popWindowViewOnClick() {

        // Package rows become clickable only when exactly four packages arrived. With any other
        // count the rows stay unselectable, and confirm keeps reporting that no plan is chosen.
        if (packageBeens != null && packageBeens.size() == 4) {
            popPackage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackage(1);
                }
            });
            popPackage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackage(2);
                }
            });
            popPackage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackage(3);
                }
            });
            popPackage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackage(4);
                }
            });
        }
        popConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup and opens the join dialog only after a package has been
                // picked; otherwise it shows the "choose a plan" message.
                if (TextUitl.isNotEmpty(selectPackageId)){
                    popupWindow.dismiss();
                    showConfirmDialog(selectPackageId, mineId);
                }else{
                    showMsg(getString(R.string.choose_finance_plan_null));
                }
            }
        });
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择套餐
     *
     * @param i
     */
    private void selectPackage(int i) {
        // Cases 1 to 4 show the summary area for that package: its id, projected total from
        // income(), and its end date from getDateStr. They also mark only the tapped row as
        // selected. Any other value, such as the 0 from showPackageWindow, hides the summary and
        // clears every row.
        switch (i) {
            case 1:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                // Reads from index i-1, so the list must hold at least i packages;
                // popWindowViewOnClick only wires rows when there are four.
                selectPackageId = packageBeens.get(i - 1).getPackageid();
                // The projection uses the order's seed count and this package's income and days,
                // with the unit "CB" appended.
                popTip2.setText(income(openMineNum, packageBeens.get(i - 1))+"CB");
                // Integer.parseInt throws on a non-numeric days value, and that exception
                // propagates out of the click handler.
                String financeTimeHtml = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(financeTimeHtml));
                popPackage1.setSelected(true);
                popPackage2.setSelected(false);
                popPackage3.setSelected(false);
                popPackage4.setSelected(false);
                break;
            case 2:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(income(openMineNum, packageBeens.get(i - 1))+"CB");
                String financeTimeHtml2 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(financeTimeHtml2));
                popPackage1.setSelected(false);
                popPackage2.setSelected(true);
                popPackage3.setSelected(false);
                popPackage4.setSelected(false);
                break;
            case 3:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(income(openMineNum, packageBeens.get(i - 1))+"CB");
                String financeTimeHtml3 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(financeTimeHtml3));
                popPackage1.setSelected(false);
                popPackage2.setSelected(false);
                popPackage3.setSelected(true);
                popPackage4.setSelected(false);
                break;
            case 4:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(income(openMineNum, packageBeens.get(i - 1))+"CB");
                String financeTimeHtml4 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(financeTimeHtml4));
                popPackage1.setSelected(false);
                popPackage2.setSelected(false);
                popPackage3.setSelected(false);
                popPackage4.setSelected(true);
                break;
            default:
                // Used as the reset state whenever the popup opens.
                popTopLayout.setVisibility(View.GONE);
                popPackage1.setSelected(false);
                popPackage2.setSelected(false);
                popPackage3.setSelected(false);
                popPackage4.setSelected(false);
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window and sets the dim-behind flag. The handler
        // calls this repeatedly to animate the fade.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 弹出窗口时设置界面透明
     */
    float alpha = 1;

    /**
     * Resets the popup to its empty state and clears the chosen package, so each opening starts
     * without a selection. The seedCount and orderId arguments are not read; income() and
     * showConfirmDialog use the fields.
     */
    public void showPackageWindow(String seedCount, String orderId) {
        selectPackage(0);
        selectPackageId = "";

        // Anchored to the title view's window, with BOTTOM and CENTER_HORIZONTAL placing the sheet
        // at the bottom edge.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_title),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Fade-out thread: it subtracts 0.01 from the shared alpha field every 4 ms until alpha
        // reaches 0.5. Starting from 1 that is about 50 steps, roughly 200 ms. Each step is posted
        // to mHandler because window attributes must be changed on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A fresh message per step carries the current alpha as a boxed Float, which
                    // handleMessage casts back.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    alpha -= 0.01f;
                    msg.obj = alpha;

                    mHandler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * 弹出框消失监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            // Reverse of the opening fade: it adds 0.01 every 4 ms until alpha reaches 1. Both
            // threads write the same alpha field that showPackageWindow reads.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (alpha < 1f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        alpha += 0.01f;
                        msg.obj = alpha;

                        mHandler.sendMessage(msg);

                    }
                }
            }).start();

        }

    }

    /**
     * Created on the main thread, so its handleMessage runs there; only what == 1 is acted on, and
     * it applies the alpha carried in obj.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    backgroundAlpha((float) msg.obj);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 预计收益
     * @param num 采矿量
     * @param financePackage 套餐信息
     * @return
     */
    private String income(String num , FinancePackageListResult.FinancePackageBean financePackage) {
        // Returns "0" when the count is empty or the package lacks days or income; a non-numeric
        // count throws NumberFormatException to the caller. Otherwise it returns count plus count
        // × income × days / 100, rounded half-up to two places.
        String result = "0";
        if (num != null && TextUitl.isNotEmpty(num)) {
            // 采矿量不是数字时抛出异常
            Double.valueOf(num);
            if (financePackage != null && TextUitl.isNotEmpty(financePackage.getDays()) && TextUitl.isNotEmpty(financePackage.getIncome())) {
                // Worked example with count "100", income "5", days "30": 100 × 5 = "500.0000", ×
                // 30 = "15000.0000", and ÷ 100 gives "150.0000000000".
                result = multiplyResult(multiplyResult(num, financePackage.getIncome(), 4),DebugUtils.convert(financePackage.getDays(),"0"),4);
                result = divideResult(result, "100",10);
                // The principal is added back as floats: 100 + 150 gives "250.0".
                result = Float.parseFloat(DebugUtils.convert(num,"0")) + Float.parseFloat(DebugUtils.convert(result,"0")) + "";
                // Rounding the float text to two places gives "250.00" in the example.
                result = new BigDecimal(result).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
            } else {
                result = "0";
            }
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * 显示确认加入采矿套餐dialog
     *
     * @param packageId
     * @param orderId
     */
    private void showConfirmDialog(final String packageId, final String orderId) {

        // The second button dismisses the dialog and sends the join request with the captured
        // package and order ids.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this,R.color.c333),this, getInfo(R.string.commit_dialog_title), getInfo(R.string.commit_dialog_content),
                getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        //加入采矿
                       joinFinance(packageId, orderId);
                    }
                });

    }


    /**
     * 加入采矿
     */

    private void joinFinance(String packageId, String orderId) {
        try {
            // Network check and loading dialog come first; the catch hides the dialog again so
            // that a failed send does not leave the spinner up.
            judgeNet();
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramspackageId = new RequestParams("packageid",packageId );
            RequestParams paramsorderId = new RequestParams("orderid",orderId );

            list.add(paramsToken);
            list.add(paramspackageId);
            list.add(paramsorderId);

            // The reply goes to mJoinFinanceListener, which hides the loading dialog on every
            // path.
            new RequestNet(myApp, OpenMineDetailsActivity.this, list, "api.php/home/index/joinaibao", mJoinFinanceListener, 1);

        } catch (Exception e) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(e.getMessage(),getString(R.string.join_finance_fail)));
        }

    }

    private RequestListener mJoinFinanceListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            // Dismissed before parsing so that the dialog closes even when parsing throws.
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject,Object.class);
                if (ResultUtil.isSuccess(result)) {
                   // On success the follow-up choice dialog replaces any toast.
                   successDialog();
                } else {
                    // Shows the server message, or the generic join-failure text when there is
                    // none.
                    showMsg(DebugUtils.convert(result.getMsg(),getString(R.string.join_finance_fail)));
                }
            } catch (Exception e) {
                showMsg(DebugUtils.convert(e.getMessage(),getString(R.string.join_finance_fail)));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf,getString(R.string.join_finance_fail)));
        }
    };

    /**
     * 获取多少天后的时间
     *
     * @param dayAddNum
     * @return
     */
    public static String getDateStr(long dayAddNum) {
        // Returns today's date plus dayAddNum days as "yyyy-MM-dd". dayAddNum is a long, so the
        // millisecond product is computed in long arithmetic. For example, 30 gives the date 30
        // days after today.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());
        Date nowDate = null;
        try {
            // Formatting and reparsing today's date drops the time of day, so the addition starts
            // from local midnight.
            nowDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        Date newDate2 = new Date(nowDate.getTime() + dayAddNum * 60 * 60 * 1000 * 24);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateOk = sdf.format(newDate2);
        return dateOk;
    }

    /**
     * 乘法，结果保留 scale 位小数
     */
    public String multiplyResult(String num, String multiplier, int scale) {
        // Empty operands give "0.0". Otherwise commas are stripped, the exact BigDecimal product
        // is converted to float, and the result is rounded half-up to scale places; for example,
        // "500" × "30" at scale 4 gives "15000.0000".
        String result = "0.0";
        if (TextUitl.isEmpty(num)) {
            result = "0.0";
        } else if (TextUitl.isEmpty(multiplier)) {
            result = "0.0";
        } else {
            // A non-numeric operand makes the BigDecimal constructor throw NumberFormatException
            // to the caller.
            BigDecimal b1 = new BigDecimal(num.trim().replaceAll(",", ""));
            BigDecimal b2 = new BigDecimal(multiplier.trim().replaceAll(",", ""));
            // The float conversion keeps about seven significant digits, so large products lose
            // precision before rounding.
            float resultTemp = b1.multiply(b2).floatValue();
            BigDecimal temp = new BigDecimal(resultTemp);
            result = temp.setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
            if (scale == 0) {
                result = temp.setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
            } else {
                result = temp.setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
            }
        }

        return result;
    }

    /**
     * 除法运算
     *
     * @param num
     * @param quotient
     * @return
     */
    public static String divideResult(String num, String quotient, int scale) {
        // Returns "0.0" for an empty dividend, an empty divisor, or a divisor whose float value is
        // zero. Otherwise it divides with half-up rounding to scale places; for example,
        // "15000.0000" ÷ "100" at scale 10 gives "150.0000000000".
        String result = "0.0";
        if (TextUitl.isEmpty(num)) {
            result = "0.0";
        } else if (TextUitl.isEmpty(quotient)) {
            result = "0.0";
        } else if (Float.parseFloat(quotient.trim()) == 0) {
            result = "0.0";
        } else {
            if (num.toString().trim().substring(0).equals(".")) {
                num = "0" + num;
            }
            if (quotient.toString().trim().substring(0).equals(".")) {
                quotient = "0" + quotient;
            }
            BigDecimal b1 = new BigDecimal(num.trim().replaceAll(",", ""));
            BigDecimal b2 = new BigDecimal(quotient.trim().replaceAll(",", ""));

            // The quotient is passed through float and then back into a BigDecimal, so the final
            // digits at this scale reflect the float's binary value, not the exact decimal
            // quotient.
            float resultTemp = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
            BigDecimal temp = new BigDecimal(resultTemp);
            result = temp.setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
        }

        return result;
    }

    /**
     * 加入采矿成功弹窗
     */
    private void successDialog() {
        // This dialog has no message body; its two buttons either go back home or open the
        // benefits detail page.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this,R.color.c333),this, getInfo(R.string.join_mine_manager_success), null,
                getInfo(R.string.back_home), getInfo(R.string.check_detail), "", false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {

                        // Sets MainActivity's current tab to position 0, then asks
                        // JyActivityManager to close activities other than the main one.
                        MainActivity.currentPosition = 0;
                        JyActivityManager.getInstance().closeActivityBesideMainAc();

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();

                        // Opens the benefits page with type "1" and finishes this screen, so back
                        // does not return to the order detail.
                        Intent intent = new Intent(OpenMineDetailsActivity.this,FinancialBenefitsActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                        finish();
                    }
                });
    }

}
