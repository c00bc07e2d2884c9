/*
 * Shows the server's explanation for challenging for the C certificate and lets the user apply for
 * it. When the view is set up, a request fetches the explanation text into a TextView. Tapping
 * apply sends a second request carrying the same stored token. A successful reply shows a popup
 * that closes itself and finishes the screen after two seconds. Both requests show a loading
 * dialog that their listener dismisses, and errors are shown as short toasts.
 */
package com.pelrefen.adclub.activity.kuo;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.ApplyCResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:   挑战C证
 */

public class ApplyCActivity extends BaseActivity {
    private ImageView back;
    private TextView explainContent, apply;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_c;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        explainContent = (TextView) findViewById(R.id.explain);
        apply = (TextView) findViewById(R.id.apply);
        back.setOnClickListener(this);
        apply.setOnClickListener(this);
        // The explanation is requested here, from initView, because loadData is left empty in this
        // class.
        getExplain();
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
            case R.id.apply:
                applyC();
                break;
            default:
                break;
        }
    }

    /**
     * 获取C证说明
     */
    private void getExplain() {
        try {
            // judgeNet runs before showLoadingDialog, so if it throws a DefineException no dialog
            // is open and the catch only has to show a toast.
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            // The only parameter is the token read through SPUtils from "user_info", with an empty
            // string as the default.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            // The reply goes to mListListener, which must dismiss the loading dialog opened just
            // above.
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/applyClisence", mListListener, 1);
        } catch (DefineException defineException) {
            ToastUtil.showShort(DebugUtils.convert(defineException.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), ApplyCActivity.this);
        }
    }

    private RequestListener mListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        // Replies arrive here as a raw JSON string; onSuccess is left empty, so all handling of
        // the explanation happens in this method.
        @Override
        public void testSuccess(String jsonObject) {
            // The dialog is dismissed before parsing, so it also closes when the parse throws and
            // the catch below runs.
            dismissLoadingDialog();
            try {
                Result<ApplyCResultBean> result = GsonUtil.processJson(jsonObject, ApplyCResultBean.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (result.getResult() != null) {
                        // The Java literal "\\n" matches a backslash followed by n in the text,
                        // and each one becomes two real newlines. For example, the text a\nb is
                        // shown as "a", a blank line, then "b".
                        explainContent.setText(DebugUtils.convert(result.getResult().getExplain().replace("\\n", "\n\n"), ""));
                    }
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)), ApplyCActivity.this);
                }
            } catch (Exception e) {
                // Any exception thrown while parsing the reply or reading its fields ends up here
                // and shows the generic fail string.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), ApplyCActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)), ApplyCActivity.this);
        }
    };

    /**
     * 申请C证
     */
    private void applyC() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            // This follows the same steps as getExplain but calls the apply endpoint, and its
            // errors use the apply_c_fail string instead.
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/applymrc", applyListListener, 1);
        } catch (DefineException defineException) {
            ToastUtil.showShort(DebugUtils.convert(defineException.getMessage(), getResources().getString(R.string.apply_c_fail)), ApplyCActivity.this);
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
                // The body is parsed as a plain Object because only the success check is needed to
                // decide whether to show the success popup.
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    applySuccessDialog();
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.apply_c_fail)), ApplyCActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.apply_c_fail), ApplyCActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.apply_c_fail)), ApplyCActivity.this);
        }
    };

    private void applySuccessDialog() {
        //得到设备的宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The popup is 70% of the screen width. On a 1080-pixel-wide display, for example, (int)
        // (1080 * 0.7) gives 756 pixels.
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_apply_c_success), (int) (width * 0.7));
        dialog.showUserPopupWindow(back);
        // After 2000 ms the popup is dismissed and the activity finishes, so the user leaves this
        // screen without tapping anything.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {


                        if (null != dialog && (null != ApplyCActivity.this)) {
                            dialog.dismiss();
                            ApplyCActivity.this.finish();
                        }
                    }
                }, 2000);
    }
}
