/*
 * Lets the user enter a wallet address and a label for one currency and submit them to the server.
 * The launching intent supplies the currency id and the maximum and minimum address lengths. The
 * confirm button runs the checks in addCoinAddress and then posts the request, and
 * addAddressListener closes the screen when the server answers with type "1". The scan icon first
 * makes sure camera permission is granted, either directly or through onRequestPermissionsResult,
 * and then opens QrCodeScanActivity. That activity's result is filtered in onActivityResult and
 * placed in the address field.
 */
package com.pelrefen.adclub.activity.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class AddCoinAddressActivity extends BaseActivity {
    private TextView back;
    private EditText addressEdt, labelEdt;
    private Button confirmBtn;
    private ImageView scanImg;
    /**
     * Request code passed when starting the scan screen. onActivityResult tests only the result
     * code BACKFROMSACN and never this value.
     */
    private final int TOSCANCODE = 222;
    /**
     * Result code the scan screen is expected to return along with a "result" string extra. It is
     * public so that screen can set it.
     */
    public static final int BACKFROMSACN = 333;

    private static final int PERMISSION_CODE = 777;

    /**
     * Sent as currency_id. It stays empty when the intent has no "billId" extra.
     */
    private String billId = "";
    /**
     * Length limits are kept as strings and parsed only at submit time. If the maximum that
     * reaches parseInt is 0, any non-empty trimmed address counts as too long.
     */
    private String addressLength = "0";
    private String addressMinLength = "0";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        addressEdt = (EditText) findViewById(R.id.address_edt);
        labelEdt = (EditText) findViewById(R.id.label_edt);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        scanImg = (ImageView) findViewById(R.id.scan_img);

        scanImg.setOnClickListener(this);
        back.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Each extra is read only when it is present, so a missing extra keeps its default value.
        if (getIntent() != null && getIntent().hasExtra("billId")) {
            billId = getIntent().getStringExtra("billId");
        }

        if (getIntent() != null && getIntent().hasExtra("addressLength")) {
            addressLength = getIntent().getStringExtra("addressLength");
        }

        if (getIntent() != null && getIntent().hasExtra("addressMinLength")) {
            addressMinLength = getIntent().getStringExtra("addressMinLength");
        }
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

            case R.id.scan_img:
                autoObtainCameraPermission();
                break;

            case R.id.confirm_btn:
                addCoinAddress();
                break;
        }
    }

    /**
     * Only testSuccess and onFail act on the reply, and both close the loading dialog opened in
     * addCoinAddress.
     */
    private RequestListener addAddressListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Log.e("hzs", "jsonObject=" + jsonObject);
            try {
                Result<String> result = GsonUtil.processJson(jsonObject, String.class);
                if (result != null) {
                    // If the reply has a null type, equals throws, and the catch below shows the
                    // same failure toast.
                    if (result.getType().equals("1")) {
                        ToastUtil.showShort(getResources().getString(R.string.add_coin_address_success), AddCoinAddressActivity.this);
                        // The screen closes only on success, so after a failure the user can
                        // correct the input and resend.
                        finish();
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.add_coin_address_fail), AddCoinAddressActivity.this);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.add_coin_address_fail), AddCoinAddressActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(getResources().getString(R.string.add_coin_address_fail), AddCoinAddressActivity.this);
        }
    };

    private void addCoinAddress() {
        // The checks run in order and the first one that fails shows its toast and stops. The
        // empty test uses the raw text, while the two length tests use the trimmed text.
        if (TextUtils.isEmpty(addressEdt.getText().toString())) {
            ToastUtil.showShort(getResources().getString(R.string.input_add_coin_address), AddCoinAddressActivity.this);
        } else if (!TextUtils.isEmpty(addressEdt.getText().toString().trim()) && addressEdt.getText().toString().trim().length() > Integer.parseInt(DebugUtils.convert(addressLength, "0"))) {
            ToastUtil.showShort(getResources().getString(R.string.input_right_coin_address) + addressLength, AddCoinAddressActivity.this);
        } else if (!TextUtils.isEmpty(addressEdt.getText().toString().trim()) && addressEdt.getText().toString().trim().length() < Integer.parseInt(DebugUtils.convert(addressMinLength, "0"))) {
            ToastUtil.showShort(getResources().getString(R.string.input_right_coin_address2) + addressMinLength, AddCoinAddressActivity.this);
        } else if (TextUtils.isEmpty(labelEdt.getText().toString())) {
            ToastUtil.showShort(getResources().getString(R.string.input_label), AddCoinAddressActivity.this);
        } else {
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<>();
            // The session token is read from the "user_info" preferences and is sent as an empty
            // string when none is stored.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("currency_id", billId);
            // The address is sent trimmed, matching the text the length checks ran on.
            RequestParams paramsAddress = new RequestParams("address", addressEdt.getText().toString().trim());
            RequestParams paramsLabel = new RequestParams("label", labelEdt.getText().toString());

            list.add(paramsToken);
            list.add(paramsId);
            list.add(paramsAddress);
            list.add(paramsLabel);

            new RequestNet((MyApplication) getApplication(), AddCoinAddressActivity.this, list, "api.php/home/index/address_management_add", addAddressListener, 1);
        }
    }

    /**
     * 扫描二维码
     */
    private void autoObtainCameraPermission() {
        // Camera and storage permissions are requested together. The rationale message only adds a
        // notice before the same request is made again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showMsg("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {//有调用相机内存权限
            Intent intent = new Intent(AddCoinAddressActivity.this, QrCodeScanActivity.class);
            startActivityForResult(intent, TOSCANCODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first grant result, the camera, is checked, so the scanner opens even
                // if storage access was refused.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意了请求
                    Intent intent = new Intent(this, QrCodeScanActivity.class);
                    startActivityForResult(intent, TOSCANCODE);
                } else {
                    showMsg("请允许打开相机！");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes every character except letters, digits and the two parentheses, which are listed
        // inside the class. Example: "bitcoin:1AbC?x=1" becomes "bitcoin1AbCx1".
        if (resultCode == BACKFROMSACN) {
            String result = data.getStringExtra("result").replaceAll("[^(a-zA-Z0-9)]", "");

            addressEdt.setText(result);
            // Puts the cursor at the end of the inserted text.
            addressEdt.setSelection(result.length());
        }
    }

    /**
     * Removes every character that is not an ASCII letter or digit, then trims. Example: "a-b c"
     * becomes "abc". The text watcher below uses it.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void setEditListener() {

        // The watcher rewrites the field only when filtering changes the string. setText fires the
        // watcher again, and the equality test on that second pass ends the loop.
        addressEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = stringFilter(addressEdt.toString().trim());

                //1、判断当前editable字符串中是否存在特殊字符
                if (!addressEdt.toString().trim().equals(editable)) {

                    //2、去除特殊字符后要保持EditText的最新状态
                    addressEdt.setText(editable);

                    //3、设置新光标所在的位置
                    addressEdt.setSelection(editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
