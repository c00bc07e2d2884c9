/*
 * Runs the screen where the user enters a seed count, picks one of four finance packages from a
 * bottom popup and submits the choice as a join request. loadData starts two independent requests:
 * one stores the held balance in dreamBagNum and shows it, the other fills packageBeens, labels
 * the popup rows and wires their clicks. selectPackage records the pick in selectPackageId,
 * packageId and packageIncome, and the popup's confirm button copies them into a summary row. The
 * commit button checks the count, the package and the balance, asks for confirmation and then
 * posts through commitData. Opening and closing the popup start background threads that step the
 * shared alpha field, which mHandler applies to the window on the main thread.
 */
package com.pelrefen.adclub.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.bean.model.FPackageModel;
import com.pelrefen.adclub.bean.model.FinancialModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 加入理财/加入爱宝套餐
 */
public class IntoFinancialActivity extends BaseActivity {
    private TextView dreamBag; // 当前梦想袋
    private EditText dreamBagInto; // 转入梦想袋个数
    private LinearLayout selectPlan; // 选择理财计划
    private LinearLayout selectPlan2; // 已选择计划状态
    private TextView selectedPackage;
    private Button commit; // 提交
    private LinearLayout backBtn; // 回退

    /**
     * Balance text from the server; it stays "" until the balance response delivers a value, and
     * both balance checks read it.
     */
    private String dreamBagNum = ""; // 梦想袋个数
    /**
     * Entered count, copied from the input when the popup opens and recomputed in
     * updateNumberAndBenefit; the income figures use this copy rather than the live input.
     */
    private String intoDreamBagNum = ""; // 购买爱宝套餐的个数
    /**
     * One-based row position, "1" to "4", used as packageBeens index minus one; it is "1" before
     * any row is tapped and differs from the server id in packageId.
     */
    private String selectPackageId = "1";
    /**
     * Projected total with "CB" appended, written by selectPackage and updateNumberAndBenefit.
     */
    private String packageIncome;
    /**
     * Filled by the package response with addAll, which appends rather than replaces.
     */
    private List<FPackageModel.FPackageBean> packageBeens = new ArrayList<>();    // 理财套餐

    // Pop
    private View popView; // pop视图
    private TextView popTip1;    // 收益描述
    private TextView popTip2;    // 收益值描述
    private TextView popTip3;    // 时间
    private LinearLayout popTopLayout;

    private TextView popPackage1;
    private TextView popPackage2;
    private TextView popPackage3;
    private TextView popPackage4;
    private TextView popConfirm;
    private TextView popCancel;

    /**
     * Server id of the tapped package; it stays null until selectPackage runs, and the commit
     * check rejects it while empty.
     */
    private String packageId;

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_join_financial;
    }

    @Override
    public void initView() {
        // View ids come from the activity_join_financial layout; initView must run before any
        // click or text event, since the handlers read these fields.
        dreamBag = (TextView) findViewById(R.id.f_dream_bag);
        dreamBagInto = (EditText) findViewById(R.id.f_plant_number);
        selectPlan = (LinearLayout) findViewById(R.id.select_financial_plan);
        commit = (Button) findViewById(R.id.into_f_commit);
        backBtn = (LinearLayout) findViewById(R.id.into_f_back);
        // selectPlan2 is the summary row shown after confirming a package; both rows reopen the
        // popup.
        selectPlan2 = (LinearLayout) findViewById(R.id.select_financial_plan2);
        selectedPackage = (TextView) findViewById(R.id.f_selected_package);

        // 设置事件
        selectPlan2.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        selectPlan.setOnClickListener(this);
        commit.setOnClickListener(this);

        // Each keystroke re-checks the balance and refreshes the summary row.
        dreamBagInto.addTextChangedListener(textWatcher);
        // 初始化现实效果
        selectPlan.setVisibility(View.VISIBLE);
        selectPlan2.setVisibility(View.GONE);
        // The popup and its child views are built here so getPackageInfo's onNext has its text
        // views to write to.
        initPopWindow();
    }

    @Override
    public void loadData() {
        // The two requests run in parallel, so their responses may arrive in either order.
        getDreamBag();
        getPackageInfo();
    }

    @Override
    public void onClick(View v) {
        // Both plan rows share one branch; they differ only in which one is visible.
        switch (v.getId()) {
            case R.id.into_f_back:
                finish();
                break;
            case R.id.select_financial_plan:
            case R.id.select_financial_plan2:
                // 首先判断是否已输入种子数
                if (TextUtils.isEmpty(dreamBagInto.getText().toString())) {
                    // 提示
                    HouToast.showLongToast(this, getInfo(R.string.please_input_seeds_count));
                } else {
                    // The backBtn view is handed to controlKeyboard before the popup opens.
                    controlKeyboard(backBtn);
                    // The income shown in the popup comes from this copy, taken before the popup
                    // is shown.
                    intoDreamBagNum = dreamBagInto.getText().toString();
                    // Clears the highlight and hides the info block from the last opening;
                    // selectPackageId and packageId keep their earlier values.
                    recoveryPop();
                    showPackageWindow();
                }
                break;
            // Checks run in this order and only the first failure is shown: empty count, then no
            // package, then a count above the balance.
            case R.id.into_f_commit:
                // 首先检查所有信息是否填写完整，检查种子数量是否足够，理财计划是否已选择
                if (TextUtils.isEmpty(dreamBagInto.getText().toString())) {
                    // 提示
                    HouToast.showLongToast(this, getInfo(R.string.please_input_seeds_count));
                } else if (TextUtils.isEmpty(packageId)) {
                    HouToast.showLongToast(this, getInfo(R.string.f_select_plan));
                } else if (!plantIsEnough()) {
                    HouToast.showLongToast(this, getInfo(R.string.f_number_not_enough));
                } else {
                    // 弹框提示是否提交
                    showConfirmDialog();
                }

                break;
        }
    }

    // 日志输出用的参数，隐藏 token
    private static String paramsForLog(Map<String, String> params) {
        // Masks a copy, so the map that goes to the server keeps the real token; only the "token"
        // key is replaced.
        Map<String, String> copy = new HashMap<>(params);
        if (copy.containsKey("token")) {
            copy.put("token", "***");
        }
        return copy.toString();
    }

    // 提交到理财
    private void commitData() {
        // The loading dialog is closed in onNext or onError; onCompleted does nothing.
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(CommonModel commonModel) {
                dismissLoadingDialog();
                // A single successful response leads straight to the success dialog; the
                // CommonModel body is not read.
                joinSuccess();
            }
        };
        // seedscount is taken from the live input rather than intoDreamBagNum, and packageid is
        // the server id, not the row position.
        Map<String, String> params = new HashMap<>();
        // The token is read from the "user_info" preferences with "" as default, and is sent as ""
        // when none is stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("seedscount", dreamBagInto.getText().toString());
        params.put("packageid", packageId);
        HouLog.d("TAG", "提交爱宝套餐请求参数：" + paramsForLog(params));
        // BaseModelFunc maps the raw response to CommonModel; work runs on the io scheduler and
        // callbacks come back on the main thread so they can touch views.
        MyApplication.rxNetUtils.getHomeService().commitData(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 获取当前梦想袋个数
    private void getDreamBag() {
        // No loading dialog here; a failure is only logged, and the balance label then keeps its
        // layout text.
        Subscriber<FinancialModel> subscriber = new MySubscriber<FinancialModel>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HouLog.d("TAG理财列表onError", e.toString());
            }

            @Override
            public void onNext(FinancialModel financialModel) {
                // A null model or null dreambag keeps the earlier dreamBagNum, but the label is
                // still rewritten with it.
                if (financialModel != null && financialModel.getDreambag() != null) {
                    dreamBagNum = financialModel.getDreambag();
                }
                dreamBag.setText(getInfo(R.string.current_dream_bag) + dreamBagNum + getInfo(R.string.current_dream_bag2));
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // Only page 1 is requested, and only its dreambag field is used.
        params.put("page", "1");
        HouLog.d("TAG", "理财列表请求参数：" + paramsForLog(params));
        MyApplication.rxNetUtils.getHomeService().getFinanciaList(params)
                .map(new BaseModelFunc<FinancialModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 获取理财套餐
    private void getPackageInfo() {
        // This request holds the loading dialog, which is shown before the balance request starts.
        showLoadingDialog();
        MySubscriber<FPackageModel> subscriber = new MySubscriber<FPackageModel>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                HouToast.showLongToast(IntoFinancialActivity.this, getInfo(R.string.GET_DATE_FAIL));
            }

            @Override
            public void onNext(FPackageModel fPackageModel) {
                dismissLoadingDialog();
                if (fPackageModel != null) {
                    // Indexes 0 to 3 are read straight away, so the list must hold at least four
                    // entries.
                    packageBeens.addAll(fPackageModel.getFinancepackagelist());
                    // Row label: for example, 30 days and income "0.5" give "1、30" +
                    // finance_package_text + "0.5%".
                    popPackage1.setText("1、" + packageBeens.get(0).getDays() + getString(R.string.finance_package_text) + packageBeens.get(0).getIncome() + "%");
                    popPackage2.setText("2、" + packageBeens.get(1).getDays() + getString(R.string.finance_package_text) + packageBeens.get(1).getIncome() + "%");
                    popPackage3.setText("3、" + packageBeens.get(2).getDays() + getString(R.string.finance_package_text) + packageBeens.get(2).getIncome() + "%");
                    popPackage4.setText("4、" + packageBeens.get(3).getDays() + getString(R.string.finance_package_text) + packageBeens.get(3).getIncome() + "%");

                    // 点击事件
                    popWindowViewOnClick();

                } else {
                    HouToast.showLongToast(IntoFinancialActivity.this, getInfo(R.string.GET_DATE_FAIL));
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        HouLog.d("TAG", "理财列表请求参数：" + paramsForLog(params));
        MyApplication.rxNetUtils.getHomeService().getFPackageInfo(params)
                .map(new BaseModelFunc<FPackageModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 判断种子数量是否足够
    private boolean plantIsEnough() {
        // An empty field counts as enough, so this check only fails when the typed count is
        // greater than the held count. Both values are parsed as floats, so with "5" typed and 3
        // held it returns false. If the balance request never succeeded dreamBagNum is still ""
        // and is treated as 0.
        return TextUtils.isEmpty(dreamBagInto.getText().toString()) || !(Float.parseFloat(dreamBagInto.getText().toString()) > Float.parseFloat(DebugUtils.convert(dreamBagNum, "0")));
    }

    /**
     * Refreshes the count and income from the live input; an empty field counts as "0", so with
     * days "30" and income "0.5" the income becomes "0.000CB".
     */
    private void updateNumberAndBenefit() {
        if (TextUtils.isEmpty(dreamBagInto.getText().toString())) {
            intoDreamBagNum = "0";
        } else {
            intoDreamBagNum = dreamBagInto.getText().toString();
        }
        if (TextUtils.isEmpty(selectPackageId)) {
            packageIncome = "0";
        } else {
            // 计算收益
            packageIncome = income(intoDreamBagNum, packageBeens.get(Integer.parseInt(selectPackageId) - 1)) + "CB";
        }
    }

    // 更新数量和选取套餐的显示
    private void updatePackageShow() {
        // Only refreshes once the summary row is showing, that is after the popup's confirm.
        if (selectPlan2.getVisibility() == View.VISIBLE) {
            updateNumberAndBenefit();
            // Same summary as the popup's confirm handler, here with freshly computed count and
            // income; the expiry date is today plus the package's day count.
            selectedPackage.setText(Html.fromHtml("种子数量" + "<font color='#ea5412'>" + intoDreamBagNum + "CB" + "</font>，" +
                    "理财计划" + selectPackageId + "，" +
                    "预期收益" + "<font color='#ea5412'>" + packageIncome + "</font>，" +
                    "到期时间: " + "<font color = '#ea5412'>" + getDateStr(Integer.parseInt(packageBeens.get(Integer.parseInt(selectPackageId) - 1).getDays()))));

        }
    }

    // 弹框提示是否提交
    private void showConfirmDialog() {
        // onFirst does nothing; onSecond closes the dialog and starts commitData, so the request
        // is sent only from that button.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333),
                IntoFinancialActivity.this, getInfo(R.string.commit_dialog_title),
                getInfo(R.string.commit_dialog_content), getInfo(R.string.cancel),
                getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        commitData();

                    }
                });
    }

    // 成功弹框
    private void joinSuccess() {
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IntoFinancialActivity.this, "", getInfo(R.string.join_finance_success), getInfo(R.string.back_home), getInfo(R.string.check_detail), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {
                // currentPosition is set to 0 before MainActivity starts; this screen then
                // finishes.
                MainActivity.currentPosition = 0;
                startActivity(new Intent(IntoFinancialActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSecond(DialogInterface dialog) {
                // This button only closes the dialog and the screen, returning to whatever lies
                // below it.
                dialog.dismiss();
                finish();
            }
        });
    }

    // 选择理财套餐弹框
    PopupWindow popupWindow;

    /**
     * Created once in initPopWindow and reused on every opening.
     */
    public void showPackageWindow() {
        // Anchored at the bottom centre of the root layout; the pop_bottom_anim style animates it.
        popupWindow.showAtLocation((View) findViewById(R.id.into_j_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Fades the window in steps of 0.01 every 4 ms while alpha is above 0.5; from 1.0 that is
        // about 50 messages, roughly 200 ms plus scheduling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // The new alpha is boxed into msg.obj so the handler applies the value from
                    // that step, not a later one.
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it; as a field it is
     * created with the activity, so handleMessage runs on the UI thread, where window attributes
     * may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    backgroundAlpha((float) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the fade-in thread, the fade-out thread and whatever reads it for display; it
     * starts fully opaque.
     */
    float alpha = 1f;

    /**
     * Writes the window's alpha and adds FLAG_DIM_BEHIND on each call, so every step of a fade
     * calls setAttributes again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initPopWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_finance_package, null);
        // Width fills the screen and height wraps the content; the transparent background drawable
        // lets the inflated layout show through.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup takes input focus while open; outside touches are not forwarded
        // through it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_bottom_anim);
        // Each dismissal, by confirm, cancel or otherwise, starts the fade back to full opacity.
        popupWindow.setOnDismissListener(new poponDismissListener());

        initPopWindowView();
    }

    private void initPopWindowView() {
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

    // 点击事件
    private void popWindowViewOnClick() {

        // Row listeners are set only when exactly four packages arrived, matching the four fixed
        // rows; confirm and cancel are set in every case.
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

        // 确认
        popConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm swaps the "select" row for the summary row and writes the summary from
                // the fields selectPackage last set.
                popupWindow.dismiss();
                selectPlan.setVisibility(View.GONE);
                selectPlan2.setVisibility(View.VISIBLE);
                // The package's day count is parsed with Integer.parseInt for the expiry date, so
                // it must be a plain integer string.
                selectedPackage.setText(Html.fromHtml("种子数量 " + "<font color='#ea5412'>" + intoDreamBagNum + "CB" + "</font>，理财计划" + selectPackageId + "，预期收益 " + "<font color='#ea5412'>" + packageIncome + "</font>，到期时间 " + "<font color = '#ea5412'>" + getDateStr(Integer.parseInt(packageBeens.get(Integer.parseInt(selectPackageId) - 1).getDays()))));
            }
        });
        // 取消
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; any package tapped before that stays recorded in
                // packageId.
                popupWindow.dismiss();
            }
        });

    }

    // 计算收益
    private String income(String seedCount, FPackageModel.FPackageBean financePackageBean) {
        // Returns "0" when the count is empty or the package lacks days or income; otherwise the
        // result is count plus count times days times income percent.
        String s = "0";
        if (seedCount != null && TextUitl.isNotEmpty(seedCount)) {
            Double seeds = Double.parseDouble(seedCount);
            if (financePackageBean != null && TextUitl.isNotEmpty(financePackageBean.getDays()) && TextUitl.isNotEmpty(financePackageBean.getIncome())) {
                // Simple interest with income read as a percent per day: 100 seeds, 30 days and
                // "0.5" give 100 + 100 × 30 × 0.005 = 115.
                seeds = seeds + seeds * Float.parseFloat(financePackageBean.getDays()) * (Float.parseFloat(financePackageBean.getIncome()) / 100);
                BigDecimal bigDecimal = new BigDecimal(seeds);
                // new BigDecimal(double) carries the binary error of the float math; setScale(3,
                // HALF_UP) rounds it away, so 115 prints as "115.000".
                s = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP) + "";
            }
        }
        return s;
    }

    // 恢复弹框初始值
    private void recoveryPop() {
        // Only the info block and the highlights are reset; the package row labels remain.
        popTopLayout.setVisibility(View.GONE);
        popPackage1.setSelected(false);
        popPackage2.setSelected(false);
        popPackage3.setSelected(false);
        popPackage4.setSelected(false);
    }

    // 选择理财套餐
    private void selectPackage(int i) {
        // The four cases differ only in their index: row i reads packageBeens entry i - 1, records
        // selectPackageId, packageIncome and packageId, fills the info block and highlights only
        // that row; other values of i change nothing.
        switch (i) {
            case 1:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = "1";
                packageIncome = income(intoDreamBagNum, packageBeens.get(i - 1)) + "CB";
                popTip2.setText(packageIncome);
                packageId = packageBeens.get(i - 1).getPackageid();
                // Expiry line with a grey label, followed by the date the package ends.
                String tmp1 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(tmp1));
                popPackage1.setSelected(true);
                popPackage2.setSelected(false);
                popPackage3.setSelected(false);
                popPackage4.setSelected(false);
                break;
            case 2:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = "2";
                packageIncome = income(intoDreamBagNum, packageBeens.get(i - 1)) + "CB";
                packageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(packageIncome);
                String tmp2 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(tmp2));
                popPackage1.setSelected(false);
                popPackage2.setSelected(true);
                popPackage3.setSelected(false);
                popPackage4.setSelected(false);
                break;
            case 3:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = "3";
                packageIncome = income(intoDreamBagNum, packageBeens.get(i - 1)) + "CB";
                packageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(packageIncome);
                String tmp3 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(tmp3));
                popPackage1.setSelected(false);
                popPackage2.setSelected(false);
                popPackage3.setSelected(true);
                popPackage4.setSelected(false);
                break;
            case 4:
                popTopLayout.setVisibility(View.VISIBLE);
                popTip1.setText(getString(R.string.select_finance_package) + i + getString(R.string.select_finance_package2));
                selectPackageId = "4";
                packageIncome = income(intoDreamBagNum, packageBeens.get(i - 1)) + "CB";
                packageId = packageBeens.get(i - 1).getPackageid();
                popTip2.setText(packageIncome);
                String tmp4 = "<font color='#333333'>" + getString(R.string.finance_time) + "</font> " + getDateStr(Integer.parseInt(packageBeens.get(i - 1).getDays()));
                popTip3.setText(Html.fromHtml(tmp4));
                popPackage1.setSelected(false);
                popPackage2.setSelected(false);
                popPackage3.setSelected(false);
                popPackage4.setSelected(true);
                break;
        }
    }

    //传入多少天后、并返回此时的日期字符串
    public static String getDateStr(long dayAddNum) {
        // Formatting now and parsing it back drops the time of day, so the sum starts from local
        // midnight today.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date());// 获取系统当前时间
        Date nowDate = null;
        try {
            nowDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The cast to long comes before the multiplication: 30 days is 2,592,000,000 ms, more than
        // an int can hold.
        Date newDate2 = new Date(nowDate.getTime() + (long) 24 * dayAddNum * 60 * 60 * 1000);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A day count of 0 gives today's date, and 30 gives the date 30 days from today.
        String dateOk = simpleDateFormat.format(newDate2);

        return dateOk;
    }

    // 设置对的输入框监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so input of only spaces skips the balance check.
            String number = s.toString().trim();
            if (!TextUtils.isEmpty(number)) {
                // 判断有没有超过梦想袋
                if (Float.parseFloat(DebugUtils.convert(number, "0")) > Float.parseFloat(DebugUtils.convert(dreamBagNum, "0"))) {
                    HouToast.showLongToast(IntoFinancialActivity.this, getInfo(R.string.f_number_not_enough));
                }
            }
            // Runs on every change, including when the field is cleared.
            updatePackageShow();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reverses showPackageWindow's fade: another thread raises alpha in steps of 0.01 every 4 ms
     * until it reaches 1.0, posting each value to mHandler.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (alpha < 1.0f) {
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
}
