/*
 * Shows the signed-in user's vitality screen: initView binds every view, puts a placeholder in the
 * second earning line and calls getData, which posts the stored token and shows a loading dialog.
 * mRequestListener parses the reply into a VitalityResultBean and hands it to setData. setData
 * fills the avatar, score, grade picture, the three earning lines, the highlighted level row and
 * the remark. Tapping the explain icon calls getExplainData, and every path of
 * explainRequestListener ends in explain, which opens a popup. setData and changeGradeColor write
 * into fields that initView assigns, so initView must run before any response arrives.
 */
package com.pelrefen.adclub.activity.vitality;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.vitality.VitalityExplainResultBean;
import com.pelrefen.adclub.bean.vitality.VitalityResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/*
活力值
 */
public class VitalityActivity extends BaseActivity {

    private ImageView back;
    private ImageView explain;
    private ImageView headImg;
    private ImageView vitalityGrade;
    private TextView currentVitality;
    private TextView vitalityAdd1;
    private TextView vitalityAdd2;
    private TextView vitalityAdd3;
    /**
     * Text views grade3Tx to grade10Tx, and the reduce and current fields below them, form rows
     * numbered 3 to 10. changeGradeColor lights row n+1 for level n.
     */
    private TextView grade3Tx;
    private TextView grade4Tx;
    private TextView grade5Tx;
    private TextView grade6Tx;
    private TextView grade7Tx;
    private TextView grade8Tx;
    private TextView grade9Tx;
    private TextView grade10Tx;
    private TextView reduce3;
    private TextView reduce4;
    private TextView reduce5;
    private TextView reduce6;
    private TextView reduce7;
    private TextView reduce8;
    private TextView reduce9;
    private TextView reduce10;
    /**
     * Each current row is a layout that changeGradeColor makes visible to mark the user's present
     * level.
     */
    private LinearLayout current3;
    private LinearLayout current4;
    private LinearLayout current5;
    private LinearLayout current6;
    private LinearLayout current7;
    private LinearLayout current8;
    private LinearLayout current9;
    private LinearLayout current10;

    private TextView remark;

    private String explainContent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vitaity;
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        explain = (ImageView) findViewById(R.id.explain);
        headImg = (ImageView) findViewById(R.id.head_img);
        vitalityGrade = (ImageView) findViewById(R.id.vitality_grade);
        currentVitality = (TextView) findViewById(R.id.vitality_num);
        vitalityAdd1 = (TextView) findViewById(R.id.vitality_add1);
        vitalityAdd2 = (TextView) findViewById(R.id.vitality_add2);
        vitalityAdd3 = (TextView) findViewById(R.id.vitality_add3);
        grade3Tx = (TextView) findViewById(R.id.grade3_tx);
        grade4Tx = (TextView) findViewById(R.id.grade4_tx);
        grade5Tx = (TextView) findViewById(R.id.grade5_tx);
        grade6Tx = (TextView) findViewById(R.id.grade6_tx);
        grade7Tx = (TextView) findViewById(R.id.grade7_tx);
        grade8Tx = (TextView) findViewById(R.id.grade8_tx);
        grade9Tx = (TextView) findViewById(R.id.grade9_tx);
        grade10Tx = (TextView) findViewById(R.id.grade10_tx);
        reduce3 = (TextView) findViewById(R.id.grade3_vitality);
        reduce4 = (TextView) findViewById(R.id.grade4_vitality);
        reduce5 = (TextView) findViewById(R.id.grade5_vitality);
        reduce6 = (TextView) findViewById(R.id.grade6_vitality);
        reduce7 = (TextView) findViewById(R.id.grade7_vitality);
        reduce8 = (TextView) findViewById(R.id.grade8_vitality);
        reduce9 = (TextView) findViewById(R.id.grade9_vitality);
        reduce10 = (TextView) findViewById(R.id.grade10_vitality);
        current3 = (LinearLayout) findViewById(R.id.grade3);
        current4 = (LinearLayout) findViewById(R.id.grade4);
        current5 = (LinearLayout) findViewById(R.id.grade5);
        current6 = (LinearLayout) findViewById(R.id.grade6);
        current7 = (LinearLayout) findViewById(R.id.grade7);
        current8 = (LinearLayout) findViewById(R.id.grade8);
        current9 = (LinearLayout) findViewById(R.id.grade9);
        current10 = (LinearLayout) findViewById(R.id.grade10);
        remark = (TextView) findViewById(R.id.remark);

        back.setOnClickListener(this);
        explain.setOnClickListener(this);
        // Builds HTML so that Html.fromHtml draws the number in the accent colour between the two
        // localized halves. The value 0 stays on screen until setData replaces it.
        String string = getString(R.string.vitality_add2_1) + "<font color='#ea5412'>" + 0 + "</font>" + getString(R.string.vitality_add2_2);
        vitalityAdd2.setText(Html.fromHtml(string));
        // The request starts only after every view and click listener is bound, because the
        // response path writes straight into these fields.
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.explain:
                // The explanation is fetched from the server on each tap and is never cached, and
                // no loading dialog is shown for it.
                getExplainData();
                break;
        }
    }

    /**
     * 添加有活力值不足的时候弹出框
     */
    private void gradeNotFit() {
        // setData opens this when the server level is below 2, in place of highlighting a level
        // row.
        UserPopupWindow dialog = new UserPopupWindow();
        dialog.showCancleConfirmDialog(this);
    }

    /**
     * 显示活力值说明弹窗
     */
    private void explain(String titleStr, String contentStr) {
        // The popup takes 80% of the display width, for example 864 px on a display 1080 px wide.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_vitality_explain), (int) (width * 0.8));

        TextView title = (TextView) dialog.getView().findViewById(R.id.title);
        TextView content = (TextView) dialog.getView().findViewById(R.id.explain_content);
        // Server text goes to DebugUtils.convert together with a local string. The failure paths
        // call explain("", "") and rely on that local text.
        title.setText(DebugUtils.convert(titleStr, getString(R.string.what_is_vitality)));
        // Replaces the two-character sequence backslash-n in the server text with a real line
        // break, so the escaped text "a\nb" shows on two lines.
        content.setText(DebugUtils.convert(contentStr.replace("\\n", "\n"), getString(R.string.vitality_explain_hint)));
        ImageView close = (ImageView) dialog.getView().findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The popup is anchored to the back button view.
        dialog.showUserPopupWindow(back);
    }

    /*
    网络请求
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // Only testSuccess has a body, so the raw string reply is parsed here. A parse
                // failure, or any exception thrown inside setData, is caught below and shown as
                // the generic request-failed text.
                Result<VitalityResultBean> result = GsonUtil.processJson(jsonObject, VitalityResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    setData(result.getResult());
                } else {
                    // A reply with a non-success result shows the server message, with the local
                    // request-failed text passed alongside it.
                    show(DebugUtils.convert(result.getMsg(), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                show(getInfo(R.string.request_fail));

            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Dismisses the loading dialog that getData opened, then shows the failure text given
            // by the network layer.
            show(errorMsf);
        }
    };

    /*
   网络请求
    */
    RequestListener explainRequestListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // The title and body for the popup come from this parsed bean. Only a successful
                // result uses the server text.
                Result<VitalityExplainResultBean> result = GsonUtil.processJson(jsonObject, VitalityExplainResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    explain(result.getResult().getTitle(), result.getResult().getExplain());
                } else {
                    // Non-success replies, parse errors and network failures all still open the
                    // popup with empty strings.
                    explain("", "");
                }
            } catch (Exception e) {
                explain("", "");

            }
        }

        @Override
        public void onFail(String errorMsf) {
            // No loading dialog is dismissed here, because getExplainData never shows one.
            explain("", "");
        }
    };


    /**
     * 获取数据
     */
    private void getData() {
        try {
            // judgeNet runs before the loading dialog is shown. A DefineException from it skips
            // the request and is shown through the catch below.
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<RequestParams>();
            // The token comes from the "user_info" shared preferences under the key "token", with
            // an empty string when it is absent.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);

            showLoadingDialog();

            new RequestNet(myApp, VitalityActivity.this, list, "api.php/Home/Vitality/myvitality", mRequestListener, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            show(DebugUtils.convert(e.getMessage(), ""));
        }
    }

    /**
     * 给UI赋值
     *
     * @param resultBean
     */
    private void setData(VitalityResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getUserimg() != null) {
                // The avatar is loaded only when a URL is present. It is rounded with a radius of
                // 50, cached on disk and falls back to the default drawable on error.
                Glide.with(this).load(resultBean.getUserimg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.moren).transform(new GlideRoundTransform(this, 50)).into(headImg);
            }
            // The same text feeds both the label and Integer.parseInt. A non-numeric value throws
            // here, after the avatar has already been set, and the exception lands in the
            // listener's catch.
            String myVitality = DebugUtils.convert(resultBean.getMyvitality(), "0");
            currentVitality.setText(DebugUtils.convert(resultBean.getMyvitality(), "0") + getResources().getString(R.string.current_vitality_unit));
            int vitality = Integer.parseInt(myVitality);
            // Sets the grade picture by range: a score of 0 or below uses vitality1, 25 and 30 use
            // vitality2, 31 and 70 use vitality3, and 71 or more uses vitality4.
            if (vitality <= 0) {
                vitalityGrade.setImageDrawable(getResources().getDrawable(R.drawable.vitality1));
            } else if (vitality > 0 && vitality <= 30) {
                vitalityGrade.setImageDrawable(getResources().getDrawable(R.drawable.vitality2));
            } else if (vitality > 30 && vitality <= 70) {
                vitalityGrade.setImageDrawable(getResources().getDrawable(R.drawable.vitality3));
            } else {
                vitalityGrade.setImageDrawable(getResources().getDrawable(R.drawable.vitality4));
            }
            vitalityAdd1.setText(DebugUtils.convert(resultBean.getVitality_one(), "0"));
            // Rebuilds the highlighted HTML line from initView with the server value in place of
            // the placeholder 0.
            String add2 = getString(R.string.vitality_add2_1) + "<font color='#ea5412'>" + DebugUtils.convert(resultBean.getVitality_two(), "0") + "</font>" + getString(R.string.vitality_add2_2);
            vitalityAdd2.setText(Html.fromHtml(add2));
            vitalityAdd3.setText(DebugUtils.convert(resultBean.getVitality_three(), "0"));

            String myLevel = DebugUtils.convert(resultBean.getLevel(), "0");
            // The level is parsed the same way as the score, so a non-numeric level also throws
            // into the listener's catch.
            int level = Integer.parseInt(myLevel);
            // Below 2, only the popup is shown. From 2 upward, the matching row is highlighted. A
            // level above 9 matches no case, so no row is highlighted.
            if (level < 2) {
                gradeNotFit();
            } else {
                changeGradeColor(level);
            }
            // The remark wraps the server drop count between two localized strings, with 0 shown
            // when the count is missing.
            remark.setText(getString(R.string.vitality_remark1) + DebugUtils.convert(resultBean.getDropnum(), "0") + getString(R.string.vitality_remark2));
        } else {
            show(getInfo(R.string.request_fail));
        }

    }

    private void changeGradeColor(int level) {
        // Level n colours row n+1 in the accent colour and reveals its marker; for example, level
        // 4 affects grade5Tx, reduce5 and current5. Rows lit on an earlier call are not reset
        // here.
        switch (level) {

            case 2:
                grade3Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce3.setTextColor(getResources().getColor(R.color.cEA5412));
                current3.setVisibility(View.VISIBLE);
                break;
            case 3:
                grade4Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce4.setTextColor(getResources().getColor(R.color.cEA5412));
                current4.setVisibility(View.VISIBLE);
                break;
            case 4:
                grade5Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce5.setTextColor(getResources().getColor(R.color.cEA5412));
                current5.setVisibility(View.VISIBLE);
                break;
            case 5:
                grade6Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce6.setTextColor(getResources().getColor(R.color.cEA5412));
                current6.setVisibility(View.VISIBLE);
                break;
            case 6:
                grade7Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce7.setTextColor(getResources().getColor(R.color.cEA5412));
                current7.setVisibility(View.VISIBLE);
                break;
            case 7:
                grade8Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce8.setTextColor(getResources().getColor(R.color.cEA5412));
                current8.setVisibility(View.VISIBLE);
                break;
            case 8:
                grade9Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce9.setTextColor(getResources().getColor(R.color.cEA5412));
                current9.setVisibility(View.VISIBLE);
                break;
            case 9:
                grade10Tx.setTextColor(getResources().getColor(R.color.cEA5412));
                reduce10.setTextColor(getResources().getColor(R.color.cEA5412));
                current10.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 请求说明
     */
    private void getExplainData() {
        try {
            judgeNet();
            ArrayList<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);

            // Uses the same token parameter as getData but a different endpoint and listener, and
            // shows no loading dialog first.
            new RequestNet(myApp, VitalityActivity.this, list, "api.php/Home/Vitality/index", explainRequestListener, 1);
        } catch (DefineException e) {
            // When judgeNet fails, the popup still opens with the local fallback texts, just as it
            // does for failed replies.
            explain("", "");
        }
    }
}
