/*
 * Edits the ad nickname on top of AdInfoSetActivity. initView first runs the parent's initView,
 * then fills the field from the "nick_name" extra. onSave trims the input and either shows a
 * message or hands the value to the parent's save under the key "adnick".
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.TextUitl;

/**
 * 设置广告昵称: edits the nickname given in the "nick_name" extra and saves it.
 */
public class UserInfoSetActivity extends AdInfoSetActivity {
    private EditText nickName;
    private TextView save;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info_set;
    }

    @Override
    public void initView() {
        super.initView();
        nickName = (EditText) findViewById(R.id.nick_name_edit);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        // The "nick_name" extra is given "" as the fallback, so a missing extra starts with an
        // empty field.
        nickName.setText(DebugUtils.convert(getIntent().getStringExtra("nick_name"), ""));
    }

    @Override
    protected void onSave(View v) {
        // Because the input is trimmed, text made only of spaces counts as empty. It is refused
        // with the ad_nick_name_null message and nothing is saved. onSave never looks at the view
        // it is given.
        String nick = nickName.getText().toString().trim();
        if (TextUitl.isEmpty(nick)) {
            showMsg(getInfo(R.string.ad_nick_name_null));
        } else {
            save("adnick", nick);
        }
    }
}
