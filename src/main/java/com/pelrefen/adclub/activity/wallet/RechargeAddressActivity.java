/*
 * Fetches the recharge address for one coin from the server and shows it three ways: as text, as a
 * value the user can copy to the clipboard, and as a QR code image. initView reads the coin id,
 * name and icon URL from the launching intent, then getData sends the stored token and coin id to
 * the charge-money endpoint while a loading dialog is up. The reply reaches
 * mGetDataListener.testSuccess as a string, which parses it and passes the bean to setData.
 * setData fills the views, keeps the address for copy, and starts SetCodeImgTask to build the QR
 * bitmap on a background thread.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.digitalwallet.RechargeCoinResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.QRCodeEncoder;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.DpUtil;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeAddressActivity extends BaseActivity {
    private TextView back, title;
    private ImageView addressImg;
    private TextView address;
    private TextView copy;
    private ImageView coinImg;
    private TextView coin;

    /**
     * Holds the address that setData last put on screen, and copy reads it; it stays empty until a
     * successful reply arrives.
     */
    private String addressStr = "";
    /**
     * Sent as currency_id; when the intent has no "coinId" extra it stays empty and the request is
     * still sent.
     */
    private String coinId = "";
    private String coinStr = "";
    private String coinImgStr = "";
    /**
     * Made once in initView, and an AsyncTask instance can be executed only once, so this object
     * serves a single QR render.
     */
    private SetCodeImgTask imgTask;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_coin;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        coinImg = (ImageView) findViewById(R.id.coin_img);
        coin = (TextView) findViewById(R.id.coin);
        address = (TextView) findViewById(R.id.address);
        addressImg = (ImageView) findViewById(R.id.address_img);
        copy = (TextView) findViewById(R.id.copy);

        back.setOnClickListener(this);
        copy.setOnClickListener(this);

        title.setText(getString(R.string.recharge_address));

        // Each extra is read only if present, so a missing extra keeps the empty default declared
        // on its field.
        if (getIntent() != null && getIntent().hasExtra("coinId")) {
            coinId = getIntent().getStringExtra("coinId");
        }
        if (getIntent() != null && getIntent().hasExtra("coin")) {
            coinStr = getIntent().getStringExtra("coin");
        }

        if (getIntent() != null && getIntent().hasExtra("coinImg")) {
            coinImgStr = getIntent().getStringExtra("coinImg");
        }

        // Created before the request goes out, so it is ready when the reply leads to
        // createQRCode.
        imgTask = new SetCodeImgTask();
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
            case R.id.copy:
                copy();
                break;
        }
    }

    private void copy() {
        //得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the stored address string rather than the TextView text, though both come from
        // the same value in setData.
        cm.setText(DebugUtils.convert(addressStr, ""));
        Toast.makeText(this, getString(R.string.copy_sussess), Toast.LENGTH_LONG).show();
    }

    //获取充值地址
    private void getData() {
        try {
            // judgeNet runs before the dialog opens, so when it throws DefineException no dialog
            // is left showing and the catch shows the error message instead.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            // Token is read from the "user_info" preferences under key "token", with "" when it is
            // missing.
            RequestParams paramsToken = new RequestParams("token",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("currency_id", coinId);
            list.add(paramsToken);
            list.add(paramsId);
            // Both testSuccess and onFail in mGetDataListener close this dialog.
            showLoadingDialog();
            // The RequestNet instance is not stored, so the outcome arrives only through
            // mGetDataListener.
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/index/cb_charge_money", mGetDataListener, 1);
        } catch (DefineException e) {
            showMsg(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)));
        }
    }

    private void setData(RechargeCoinResultBean result){
        // The icon loads only when a URL was passed; it is rounded through GlideRoundTransform
        // with 50, and coin_img shows while it loads.
        if (TextUitl.isNotEmpty(coinImgStr)){
            Glide.with(this)
                    .load(coinImgStr)
                    .transform(new GlideRoundTransform(this,50))
                    .placeholder(R.drawable.coin_img)
                    .into(coinImg);
        }
        // For example, coin "BTC" gives the label "BTC Address".
        coin.setText(DebugUtils.convert(coinStr, "") + " Address");
        address.setText(DebugUtils.convert(result.getAddress(), "--"));
        // Stored with the same "--" fallback as the text view, so copy puts exactly the shown text
        // on the clipboard.
        addressStr = DebugUtils.convert(result.getAddress(), "--");
        // Uses "" rather than "--" as the fallback so that the dashes are never encoded into a QR
        // image.
        createQRCode(DebugUtils.convert(result.getAddress(), ""));
    }

    private void createQRCode(String content) {
        // Empty content does nothing, and addressImg keeps its current image.
        if (TextUitl.isNotEmpty(content))
            imgTask.execute(content);
    }

    private RequestListener mGetDataListener = new RequestListener() {
        // Left empty: this screen handles only the string callback below.
        @Override
        public void onSuccess(JSONObject jo) {
        }

        @Override
        public void testSuccess(String jo) {
            dismissLoadingDialog();
            try {
                // Turns the raw JSON into a Result wrapper around RechargeCoinResultBean; the
                // catch turns a parse error or any other exception here into the generic
                // GET_DATE_FAIL text.
                Result<RechargeCoinResultBean> result = GsonUtil.processJson(jo, RechargeCoinResultBean.class);
                // setData runs only when the wrapper exists, ResultUtil reports success and a
                // payload is present; otherwise the server's msg is shown.
                if (result != null && ResultUtil.isSuccess(result) && result.getResult() != null) {
                    setData(result.getResult());
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getResources().getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String error) {
            dismissLoadingDialog();
            // Shows the error string, using GET_DATE_FAIL as the fallback.
            showMsg(DebugUtils.convert(error, getResources().getString(R.string.GET_DATE_FAIL)));
        }
    };

    private class SetCodeImgTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread; 150 dp goes through DpUtil for the bitmap size, and
            // #404040 is the dark grey used for the code.
            return QRCodeEncoder.syncEncodeQRCode(params[0], DpUtil.dp2px(RechargeAddressActivity.this, 150), Color.parseColor("#404040"));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread, so the ImageView can be set here; a null
            // bitmap from the encoder shows create_qr_code_fail instead.
            if (bitmap != null)
                addressImg.setImageBitmap(bitmap);
            else
                showMsg(getString(R.string.create_qr_code_fail));
        }

    }

}
