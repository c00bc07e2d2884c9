/*
 * Shows the country chosen for registration, opens ChooseCountryActivity to change it, and on
 * "next" passes its code and name to RegisterActivity. The choice is kept in public static fields
 * that ChooseCountryActivity writes. It is read again on every resume and set back to the default
 * "86" / "中国" when this screen is destroyed.
 */
package com.pelrefen.adclub.activity.register;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.example.qlibrary.utils.TextUitl;

/**
 * 输入国家地区界面
 */
public class CountryInputActivity extends BaseActivity {

    private ImageView back;

    private TextView country;

    private TextView chooseCountry;

    private TextView next;

    /**
     * Static, so the value outlives this instance and can be written by ChooseCountryActivity
     * while this screen is in the back stack.
     */
    public static String countryCode = "86";
    public static String countryName = "中国";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_input;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        country = (TextView) findViewById(R.id.country);
        chooseCountry = (TextView) findViewById(R.id.choose_country);
        next = (TextView) findViewById(R.id.next);

        back.setOnClickListener(this);
        country.setOnClickListener(this);
        chooseCountry.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        // Runs again on each resume, so the country picked in ChooseCountryActivity is shown when
        // the user comes back to this screen.
        if (TextUitl.isNotEmpty(countryName)) {
            country.setText(countryName);
            // The text colour is switched once a name is present, so the field no longer looks
            // like an empty prompt.
            country.setTextColor(getResources().getColor(R.color.c333));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.country:
            case R.id.choose_country:
                intent = new Intent(CountryInputActivity.this, ChooseCountryActivity.class);
                startActivity(intent);
                break;
            case R.id.next:
                // Registration continues only when a country name is set; otherwise a hint asks
                // the user to choose one.
                if (TextUitl.isNotEmpty(countryName)) {
                    intent = new Intent(CountryInputActivity.this, RegisterActivity.class);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("countryName", countryName);
                    startActivity(intent);
                } else {
                    showMsg(getString(R.string.choose_country_hint));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this reset, a choice would carry over to the next time this screen is opened,
        // because static fields live as long as the process.
        countryCode = "86";
        countryName="中国";
    }
}
