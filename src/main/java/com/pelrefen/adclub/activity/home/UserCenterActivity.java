/*
 * Shows the signed-in user's profile card and fills it in two stages. First, initView shows the
 * head image and the active-code count from the launching intent, and the name stored in the
 * "user_info" preferences, so the screen has content before any request returns. Then loadData
 * fetches a UserCenterResultBean, and setData writes its name, signature, level and active-code
 * count over those early values. Only the back button is handled in onClick.
 */
package com.pelrefen.adclub.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.image.glide.GlideManager;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.BeanLoader;
import com.pelrefen.adclub.bean.homepage.UserCenterResultBean;

/**
 * 个人中心: opened from the head icon of the home page with the String extras "icon_url" (the head
 * image) and "code_size" (the count of active codes shown until the data arrives). It shows the
 * head image, the name, the signature, the level and the active codes.
 */
public class UserCenterActivity extends BaseActivity {
    private ImageView mBack;
    private ImageView mIcon;
    private TextView mName;
    private TextView mAutograph;
    private TextView mLevel;
    private TextView mActiveCode;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.user_center_back);
        mIcon = (ImageView) findViewById(R.id.user_center_icon);
        mName = (TextView) findViewById(R.id.user_center_name);
        mAutograph = (TextView) findViewById(R.id.user_center_autograph);
        mLevel = (TextView) findViewById(R.id.user_center_level);
        mActiveCode = (TextView) findViewById(R.id.user_center_active_code);
        mBack.setOnClickListener(this);

        // An empty or missing "icon_url" shows the bundled head image. Any other value is passed
        // as a URL to GlideManager.glideWithRound.
        String iconUrl = getIntent().getStringExtra("icon_url");
        if (TextUtils.isEmpty(iconUrl)) {
            mIcon.setImageResource(R.mipmap.head_2x);
        } else {
            GlideManager.glideWithRound(this, iconUrl, mIcon, 50);
        }
        // The name is read from the "real_name" key of the "user_info" preferences, with "" when
        // nothing is stored. setData may replace it once the server answers.
        mName.setText(SPUtils.getStringValue(getApplicationContext(), "user_info", "real_name", ""));
        // The count text is the extra followed by a space and the R.string.ge text, with "0" given
        // as the fallback. For example "3" becomes "3 " plus that string. setData rebuilds the
        // text the same way from the server's activecode.
        mActiveCode.setText(DebugUtils.convert(getIntent().getStringExtra("code_size"), "0") + " " + getInfo(R.string.ge));
    }

    @Override
    public void loadData() {
        // The me page's data, the request the first commit makes for UserCenterResultBean.
        new BeanLoader<UserCenterResultBean>(this, UserCenterResultBean.class, R.string.request_fail) {
            @Override
            protected void onBean(UserCenterResultBean bean) {
                setData(bean);
            }
        }.load("api.php/Home/index/homecenter");
    }

    private void setData(UserCenterResultBean bean) {
        // Unlike the other fields, the name goes through setStringValue, and the text already in
        // mName (the preferences name) is handed over alongside the server's ue_truename.
        DebugUtils.setStringValue(bean.getUe_truename(), mName.getText().toString(), mName);
        mAutograph.setText(DebugUtils.convert(bean.getAutograph(), ""));
        mLevel.setText(DebugUtils.convert(bean.getLevelname(), ""));
        mActiveCode.setText(DebugUtils.convert(bean.getActivecode(), "0") + " " + getInfo(R.string.ge));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_back:
                finish();
                break;
        }
    }
}
