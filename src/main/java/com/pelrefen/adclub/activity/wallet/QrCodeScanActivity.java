/*
 * Stand-in for the QR code scanner: scanning needs a camera, which a host without a device does
 * not have. This plain screen takes the text that a scan would have read, typed in, and hands it
 * back the way the scanner does: the String extra "result" with result code 333.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;

/**
 * 扫描二维码: returns the scanned text under "result" with result code 333 (the callers'
 * BACKFROMSACN).
 */
public class QrCodeScanActivity extends BaseActivity {

    /**
     * This value is sent as the result code, not a request code, so callers compare resultCode in
     * onActivityResult against it.
     */
    public static final int BACKFROMSACN = 333;

    private TextView back;
    private EditText scanText;
    private Button confirm;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qr_code_scan;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        scanText = (EditText) findViewById(R.id.scan_text);
        confirm = (Button) findViewById(R.id.scan_confirm);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back finishes without setResult, so the caller gets RESULT_CANCELED and no
                // intent.
                finish();
                break;
            case R.id.scan_confirm:
                Intent intent = new Intent();
                // The typed text is returned as it is, even when empty, so the caller has to
                // handle an empty result.
                intent.putExtra("result", scanText.getText().toString());
                // setResult must come before finish so that the result is delivered when the
                // activity closes.
                setResult(BACKFROMSACN, intent);
                finish();
                break;
        }
    }
}
