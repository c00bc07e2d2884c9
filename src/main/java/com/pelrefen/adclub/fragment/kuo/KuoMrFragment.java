/*
 * Loads this screen's data again on every resume by posting the stored token to the "mrc"
 * endpoint. It then fills five project rows, a card grid or its placeholder, and the apply button.
 * The fields applyStatus, applyTime, replyTime and resultStr are written by setData from the last
 * successful response and read by onClick, so the button's action follows that response. Status
 * "5" opens a six-digit password dialog. Its confirm button posts to "mrclogin" through
 * applyListListener, which on success closes the dialog and opens IamCActivity. Both listeners do
 * their work in testSuccess, which parses the raw response string; their onSuccess bodies are
 * empty.
 */
package com.pelrefen.adclub.fragment.kuo;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.ApplyCActivity;
import com.pelrefen.adclub.activity.kuo.ApplyProgressActivity;
import com.pelrefen.adclub.activity.kuo.DayDetailActivity;
import com.pelrefen.adclub.activity.kuo.IamCActivity;
import com.pelrefen.adclub.activity.kuo.ProjectAllActivity;
import com.pelrefen.adclub.adapter.kuo.CardGridViewAdapter;
import com.pelrefen.adclub.bean.kuo.BusinessCardBean;
import com.pelrefen.adclub.bean.kuo.CFragmentDataResultBean;
import com.pelrefen.adclub.bean.kuo.ProjectBean;
import com.pelrefen.adclub.customview.MyGridView;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.fragment.BaseLazyFragment;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KuoMrFragment extends BaseLazyFragment implements View.OnClickListener {
    private TextView apply;
    private ImageView projectAreaBtn;
    private TextView dayDetail;

    private LinearLayout projectContainer;
    private LinearLayout cardContainer;
    private MyGridView cardGridView;
    private ImageView comingSoon;
    /**
     * Starts as "1", so a click before any response arrives opens ApplyCActivity, the same as
     * status "1".
     */
    private String applyStatus = "1";
    private String applyTime = "";
    private String replyTime = "";
    /**
     * Handles the response to getData. A successful result feeds all three setters. A failed
     * result or network error redraws five blank project rows and passes type "0" so the card area
     * shows the loading-fail image instead of the no-data image.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<CFragmentDataResultBean> result = GsonUtil.processJson(jsonObject, CFragmentDataResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    setProjectData(result.getResult());
                    setCardData(result.getResult(), "1");
                    setData(result.getResult());
                } else {
                    // A fresh empty bean has no project list, so setProjectData redraws five blank
                    // rows instead of keeping the previous ones.
                    setProjectData(new CFragmentDataResultBean());
                    setCardData(result.getResult(), "0");
                    Toast.makeText(mActivity, DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Any exception while parsing or filling views only shows this toast; the loading
                // dialog was already dismissed above, and views keep whatever state they reached.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.GET_DATE_FAIL), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            setProjectData(new CFragmentDataResultBean());
            setCardData(new CFragmentDataResultBean(), "0");
            Toast.makeText(mActivity, DebugUtils.convert(errorMsf, getInfo(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Result text passed to the progress screen. It is written only for statuses "2" to "4", so
     * otherwise it keeps the value from an earlier response.
     */
    private String resultStr = "";


    @Override
    public View initView() {
        // Only finds views and wires clicks here; no data is requested until onResume.
        View view = mInflater.inflate(R.layout.fragment_kuo_mr2, null);
        apply = (TextView) view.findViewById(R.id.apply);
        dayDetail = (TextView) view.findViewById(R.id.day_detail);
        projectContainer = (LinearLayout) view.findViewById(R.id.project_container);
        cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        cardGridView = (MyGridView) view.findViewById(R.id.grid_view);
        projectAreaBtn = (ImageView) view.findViewById(R.id.project_area);
        projectAreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ProjectAllActivity.class);
                startActivity(intent);
            }
        });
        apply.setOnClickListener(this);
        dayDetail.setOnClickListener(this);

        return view;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data each time the fragment returns to the foreground, which also
        // refreshes applyStatus after the user comes back from an apply or progress screen.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                // Routes on the last stored status. "1" and any unknown value open ApplyCActivity;
                // "2", "3" and "4" open the progress screen with the stored status, result text
                // and times; "5" opens the password dialog. An empty status does nothing, though
                // setData never stores one.
                if (TextUitl.isNotEmpty(applyStatus)) {
                    if ("1".equals(applyStatus)) {
                        Intent intent = new Intent(mActivity, ApplyCActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(applyStatus)
                            || "3".equals(applyStatus)
                            || "4".equals(applyStatus)) {
                        Intent intent = new Intent(mActivity, ApplyProgressActivity.class);
                        intent.putExtra("status", applyStatus);
                        intent.putExtra("result", resultStr);
                        intent.putExtra("applyTime", applyTime);
                        intent.putExtra("replyTime", replyTime);
                        startActivity(intent);
                    } else if ("5".equals(applyStatus)) {
                        apply.setText(getString(R.string.i_am_c_btn));
                        passwordEditAlert();
                    } else {
                        Intent intent = new Intent(mActivity, ApplyCActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.day_detail:
                // Opens the day detail without an "id" extra, unlike the project rows, which pass
                // their appkey.
                Intent intent = new Intent(mActivity, DayDetailActivity.class);
                startActivity(intent);
        }
    }

    private void getData() {
        // The loading dialog shown here is dismissed in each of getDataListener's callbacks.
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // Token is read from the "user_info" preferences, with an empty string if none was saved.
        RequestParams paramsToken = new RequestParams("token", SPUtils
                .getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        new RequestNet((MyApplication) mActivity.getApplicationContext(),
                mActivity, list, "api.php/home/challange/mrc", getDataListener,
                1);
    }

    private void setProjectData(CFragmentDataResultBean resultBean) {
        // Clears and re-adds exactly five row views on every call. It then fills the first rows in
        // list order, so rows past the end of the list stay blank, and a null or empty list leaves
        // all five blank.
        projectContainer.removeAllViews();
        final List<ProjectBean> projectlist = resultBean.getProjectlist();
        // Always show five project rows; filled below from the returned list
        for (int i = 0; i < 5; i++) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_project_all, null);
            projectContainer.addView(inflate);
        }
        if (!CollectionUtils.isEmpty(projectlist)) {
            for (int j = 0; j < projectlist.size(); j++) {
                // Indexes past the fifth row return null, so a new row is inflated and filled but
                // never added to the container. With 7 projects, rows 0 to 4 show projects 0 to 4,
                // and projects 5 and 6 are not displayed.
                View view = projectContainer.getChildAt(j);
                if (view == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.item_project_all, null);
                }
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView totalRecharge = (TextView) view.findViewById(R.id.recharge_amount);
                TextView totalCash = (TextView) view.findViewById(R.id.cash_amount);
                name.setText(DebugUtils.convert(projectlist.get(j).getProjectname(), ""));
                totalRecharge.setText(DebugUtils.convert(projectlist.get(j).getRecharge(), "0.00"));
                totalCash.setText(DebugUtils.convert(projectlist.get(j).getCash(), "0.00"));
                // Copied into a final local per row so each click handler opens the day detail for
                // its own project's appkey.
                final String projectId = projectlist.get(j).getAppkey();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, DayDetailActivity.class);
                        intent.putExtra("id", projectId);
                        startActivity(intent);
                    }
                });
            }
        }


    }

    private void setCardData(CFragmentDataResultBean resultBean, String type) {
        // Type "1" means the request succeeded, so an empty card list shows the no-data image; any
        // other type shows the loading-fail image. A non-empty list gets a new adapter on every
        // call.
        List<BusinessCardBean> businessCardBeanList = resultBean.getBusinesscardlist();
        if (CollectionUtils.isEmpty(businessCardBeanList)) {
            cardGridView.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            if (TextUitl.isNotEmpty(type) && "1".equals(type)) {
                cardContainer.findViewById(R.id.no_data).setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.no_data));
            } else {
                cardContainer.findViewById(R.id.no_data).setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.loading_fail));
            }

        } else {
            cardGridView.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.GONE);
            CardGridViewAdapter myGridViewAdapter = new CardGridViewAdapter(mActivity, businessCardBeanList);
            cardGridView.setAdapter(myGridViewAdapter);
        }

    }

    private void setData(CFragmentDataResultBean resultBean) {
        // State is updated only when the response carries a non-empty status; otherwise the
        // previous status, times and button label stay as they were.
        if (TextUitl.isNotEmpty(resultBean.getApplystatus())) {
            applyStatus = resultBean.getApplystatus();
            applyTime = resultBean.getApplytime();
            replyTime = resultBean.getReplytime();
            if ("1".equals(applyStatus)) {
                apply.setText(getString(R.string.apply_c));
            } else if ("2".equals(applyStatus)
                    || "3".equals(applyStatus)
                    || "4".equals(applyStatus)) {
                apply.setText(getString(R.string.check_progress));
                resultStr = DebugUtils.convert(resultBean.getApplyresulttext(), "");
            } else if ("5".equals(applyStatus)) {
                apply.setText(getString(R.string.i_am_c_btn));
            } else {
                apply.setText(getString(R.string.apply_c));
            }
        }

    }

    /**
     * Kept in a field so applyListListener can close the dialog once the password check succeeds.
     */
    Dialog dialog;
    String safePassword = "";

    private void passwordEditAlert() {
        // A new dialog is built on every call; the field always points at the latest one.
        dialog = new Dialog(mActivity, R.style.MyDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        // The 6 here sets the number of password boxes and matches the length check on confirm.
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });

        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(view);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safePassword = editText.getPwdText().toString();

                // Only a six-character entry is sent. Anything shorter shows the tip toast and
                // leaves the dialog open for another try.
                if (6 == safePassword.length()) {
                    checkPass(safePassword);
                } else {
                    HouToast.showLongToast(mActivity, getInfo(R.string.edit_safe_password_tip));
                }

            }
        });
    }

    private void checkPass(String pass) {
        try {
            // If judgeNet throws DefineException, the catch shows its message before any loading
            // dialog has been shown, so nothing needs dismissing.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils
                    .getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
            // Sends the token, the entered password and a fixed "logintype" of "1".
            RequestParams paramsPass = new RequestParams("password", pass);
            RequestParams paramsLoginType = new RequestParams("logintype", "1");
            list.add(paramsToken);
            list.add(paramsPass);
            list.add(paramsLoginType);
            showLoadingDialog();
            new RequestNet((MyApplication) mActivity.getApplicationContext(),
                    mActivity, list, "api.php/home/challange/mrclogin", applyListListener,
                    1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.safe_pass_fail)), mActivity);
        }

    }

    private RequestListener applyListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    // The dialog is closed only on success, so after a failure it stays open for
                    // another attempt.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(mActivity, IamCActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), mActivity);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), mActivity);
            }

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Only a toast; the password dialog remains open so the user can retry.
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), mActivity);

        }
    };

}
