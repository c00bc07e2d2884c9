/*
 * Lets the user look up a team member by phone number and, for a found account, freeze or unfreeze
 * it. Typing shows a search row that echoes the text. Tapping that row posts the stored token and
 * the phone to the Myteam lookup endpoint, and searchFriendListener then either renders one result
 * card through addUserContainer or shows the no-user message. The card's account is kept in
 * accountStr, which the three freeze actions send with stu 1, 2 or 3 after a confirmation dialog
 * picks the type through commit. Each action's listener dismisses the loading dialog, shows the
 * outcome and, on success, repeats the search so the card reflects the new status.
 */
package com.pelrefen.adclub.activity.home;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.homepage.MineSearchResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineSearchActivity extends BaseActivity {

    private EditText searchEdit;
    private TextView cancle;
    private ImageView clear;
    private TextView searchNoUser;
    private LinearLayout search;
    private TextView searchText;
    private LinearLayout userContainer;
    /**
     * Set to false whenever a freeze confirmation dialog opens, and back to true when that
     * dialog's first button is used or when the request completes, fails or cannot be sent.
     */
    private Boolean isCanClick = true;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        cancle = (TextView) findViewById(R.id.cancle);
        clear = (ImageView) findViewById(R.id.edit_clear);
        searchNoUser = (TextView) findViewById(R.id.search_no_user);
        search = (LinearLayout) findViewById(R.id.search);
        searchText = (TextView) findViewById(R.id.search_text);
        userContainer = (LinearLayout) findViewById(R.id.container);
        cancle.setOnClickListener(this);
        clear.setOnClickListener(this);
        search.setOnClickListener(this);
        // Every edit resets the results. Non-empty text drops any previous result card and shows
        // the search row echoing the text; empty text hides the clear button, the search row and
        // the no-user message.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // Removing the card here means a result never stays on screen next to a number
                    // other than the one being typed.
                    userContainer.removeAllViews();
                    clear.setVisibility(View.VISIBLE);
                    searchText.setText(s);
                    search.setVisibility(View.VISIBLE);
                    searchNoUser.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.GONE);
                    search.setVisibility(View.GONE);
                    searchNoUser.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The caller's level decides later whether the freeze actions are offered; without this
        // extra the field stays empty.
        if (getIntent() != null && getIntent().hasExtra("level")) {
            level = getIntent().getStringExtra("level");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_clear:
                searchEdit.setText("");
                break;
            // Only a non-empty trimmed query is sent, so a query of only spaces, such as "  ",
            // trims to length 0 and the tap does nothing.
            case R.id.search:
                String searchText = "";
                if (searchEdit.getText() != null) {
                    searchText = searchEdit.getText().toString().trim();
                }
                if (null != searchText && searchText.length() > 0) {
                    searchFriend(searchText);
                }
                break;
            case R.id.cancle:
                finish();
                break;
        }
    }

    /**
     * Sends the saved login token from the user_info preferences, with "" as the default, plus the
     * query as phone; the reply arrives in searchFriendListener. This is also called after each
     * successful freeze action to refresh the card.
     */
    private void searchFriend(String searchText) {
        List<RequestParams> mParams = new ArrayList<>();
        RequestParams token_params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams params = new RequestParams("phone", searchText);
        mParams.add(token_params);
        mParams.add(params);
        new RequestNet((MyApplication) getApplication(), this, mParams, "api.php/home/Myteam/cb_getByPhone", searchFriendListener, 1);
    }

    /**
     * The reply body is handled in testSuccess; onSuccess is left empty.
     */
    private RequestListener searchFriendListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                // A parsed Result whose result is non-null means one matching account, so the
                // search row is hidden and the card built. A null Result, or a null result inside
                // it, hides the row and shows the no-user text instead.
                Result<MineSearchResultBean> mMainBean = GsonUtil.processJson(jsonObject, MineSearchResultBean.class);
                if (null != mMainBean) {
                    if (mMainBean.getResult() != null) {
                        search.setVisibility(View.GONE);
                        addUserContainer(mMainBean.getResult());
                    } else {
                        //没这个好友,给出提示信息
                        search.setVisibility(View.GONE);
                        searchNoUser.setVisibility(View.VISIBLE);
                    }
                } else {
                    //没这个好友,给出提示信息
                    search.setVisibility(View.GONE);
                    searchNoUser.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception while parsing or rendering only shows the search failure toast, so
                // the views stay as they were before the reply.
                ToastUtil.showShort(getResources().getString(R.string.search_user_fail),
                        MineSearchActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // A network failure only toasts; the search row stays visible so the user can tap it
            // again.
            ToastUtil.showShort(getResources().getString(R.string.search_user_fail),
                    MineSearchActivity.this);
        }
    };

    /**
     * Clears the container first, so at most one card is shown at a time, then inflates
     * item_search_mine and fills it from the result, passing "--" as the fallback text for account
     * and phone.
     */
    private void addUserContainer(MineSearchResultBean result) {
        userContainer.removeAllViews();
        if (result != null) {
            View mView = View.inflate(this, R.layout.item_search_mine, null);
            TextView account = mView.findViewById(R.id.account);
            TextView cellphone = mView.findViewById(R.id.cellphone);
            TextView status = mView.findViewById(R.id.status);
            ImageView img = mView.findViewById(R.id.user_img);
            TextView froze_my_mine = mView.findViewById(R.id.froze_my_mine);
            TextView froze_mine = mView.findViewById(R.id.froze_mine);
            TextView remove_froze = mView.findViewById(R.id.remove_froze);
            // setFlags replaces the paint's flags with the underline flag alone, which gives the
            // three action texts a link-like underline.
            froze_my_mine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            froze_mine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            remove_froze.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            Glide.with(this).load(DebugUtils.convert(result.getUserimg(), ""))
                    .placeholder(R.drawable.logo_round).error(R.drawable.logo_round)
                    .transform(new GlideRoundTransform(mContext, 50)).into(img);
            account.setText(DebugUtils.convert(result.getAccount(), "--"));
            // Remembered for the freeze requests, which send it as name. It is only assigned here,
            // so an action always targets the last rendered account.
            accountStr = DebugUtils.convert(result.getAccount(), "");
            cellphone.setText(DebugUtils.convert(result.getCellphone(), "--"));
            getStatus(DebugUtils.convert(result.getStatus(), "0"), status);
            // Status "0", or a missing status through the "0" fallback, offers both freeze
            // actions; any other value offers only remove_froze.
            if ("0".equals(DebugUtils.convert(result.getStatus(), "0"))) {
                froze_my_mine.setVisibility(View.VISIBLE);
                froze_mine.setVisibility(View.VISIBLE);
                remove_froze.setVisibility(View.GONE);
            } else {
                froze_my_mine.setVisibility(View.GONE);
                froze_mine.setVisibility(View.GONE);
                remove_froze.setVisibility(View.VISIBLE);
            }
            // This check runs after the status check and overrides it, so callers below level 7
            // see no actions at all. For example, level "6.5" parses to 6.5 and hides all three,
            // level "7" keeps them, and an absent level uses the "4" fallback and hides them.
            if (Float.parseFloat(DebugUtils.convert(level, "4")) < 7) {
                froze_my_mine.setVisibility(View.GONE);
                froze_mine.setVisibility(View.GONE);
                remove_froze.setVisibility(View.GONE);
            }
            // MyClickListener picks its behaviour by view id, so one class serves all three action
            // views.
            froze_my_mine.setOnClickListener(new MyClickListener());
            froze_mine.setOnClickListener(new MyClickListener());
            remove_froze.setOnClickListener(new MyClickListener());
            userContainer.addView(mView);
        }
    }


    /**
     * Maps each action view to its confirmation text and to the type code that commit later
     * switches on: 1 for froze_my_mine, 2 for froze_mine, 3 for remove_froze.
     */
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.froze_my_mine:
                    isCanClick = false;
                    showDialog(getString(R.string.confirm_froze_my_mine), 1);
                    break;
                case R.id.froze_mine:
                    isCanClick = false;
                    showDialog(getString(R.string.confirm_froze_mine), 2);
                    break;
                case R.id.remove_froze:
                    isCanClick = false;
                    showDialog(getString(R.string.confirm_remove_froze), 3);
                    break;
            }
        }
    }

    /**
     * Only "0" and "1" change the view; for any other code the status TextView keeps the text and
     * colour from the inflated layout.
     */
    private void getStatus(String s, TextView textView) {
        switch (s) {
            case "0":
                textView.setText(getString(R.string.search_mine_status_common));
                textView.setTextColor(getResources().getColor(R.color.c888));
                break;
            case "1":
                textView.setText(getString(R.string.search_mine_status_froze));
                textView.setTextColor(getResources().getColor(R.color.cEA5412));
                break;
        }
    }

    /**
     * The first callback only resets isCanClick. The second dismisses the dialog and passes type
     * to commit, which is why type is final and can be read by the anonymous listener.
     */
    private void showDialog(String textContent, final int type) {
        StytledDialog.showIosAlert(true, ColorUtil.getColor(MineSearchActivity.this, R.color.c333),
                this, textContent, null, getInfo(R.string.cancel), getInfo(R.string.confirm), "",
                false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        isCanClick = true;
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        commit(type);
                    }
                });
    }

    /**
     * A type other than 1, 2 or 3 matches no case, so no request is sent.
     */
    private void commit(int type) {
        switch (type) {
            case 1:
                frozeMyMine();
                break;
            case 2:
                frozeMine();
                break;
            case 3:
                removeFroze();
                break;
        }
    }

    /**
     * Stays empty until addUserContainer renders a card; the three freeze methods read it as the
     * name parameter.
     */
    private String accountStr = "";

    /**
     * Posts the token, accountStr as name and stu "1" to cb_frozen, and shows the loading dialog
     * until mListener answers. The three action methods differ only in stu, in their listener and
     * in the failure text.
     */
    private void frozeMyMine() {
        try {
            List<RequestParams> mParams = new ArrayList<>();
            RequestParams token_params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(),
                    "user_info", "token", ""));
            RequestParams params = new RequestParams("name", accountStr);
            RequestParams statusParams = new RequestParams("stu", "1");
            mParams.add(token_params);
            mParams.add(params);
            mParams.add(statusParams);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, mParams,
                    "api.php/home/Myteam/cb_frozen ", mListener, 1);
        } catch (DefineException e) {
            // If building or sending the request throws DefineException, the loading dialog is
            // closed, the exception message or froze_fail is toasted, and isCanClick is restored.
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    }

    /**
     * Dismisses the loading dialog and resets isCanClick before parsing, so both happen even when
     * parsing throws.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String result) {
            dismissLoadingDialog();
            isCanClick = true;
            try {
                Result<Object> infoBean = GsonUtil.processJson(result, Object.class);
                // A reply that ResultUtil does not count as success shows the server's msg, with
                // froze_fail as fallback, and returns without refreshing the card.
                if (infoBean == null || !ResultUtil.isSuccess(infoBean)) {
                    showMsg(DebugUtils.convert(infoBean.getMsg(), getString(R.string.froze_fail)));
                    return;
                }
                showMsg(getString(R.string.froze_success));
                // Re-runs the lookup with the current text so the card shows the new status and
                // the actions that match it.
                searchFriend(searchEdit.getText().toString().trim());
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.froze_fail), MineSearchActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Shows the error text when one is given, else froze_fail.
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    };

    /**
     * Same request as frozeMyMine but with stu "2", answered by mListener2.
     */
    private void frozeMine() {
        try {
            List<RequestParams> mParams = new ArrayList<>();
            RequestParams token_params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(),
                    "user_info", "token", ""));
            RequestParams params = new RequestParams("name", accountStr);
            RequestParams statusParams = new RequestParams("stu", "2");
            mParams.add(token_params);
            mParams.add(params);
            mParams.add(statusParams);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, mParams, "api.php/home/Myteam/cb_frozen ",
                    mListener2, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    }

    /**
     * Follows the same steps and failure texts as mListener, for the stu "2" request.
     */
    private RequestListener mListener2 = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String result) {
            // Closing the dialog and resetting the flag come first here as well, before the reply
            // is parsed.
            dismissLoadingDialog();
            isCanClick = true;
            try {
                Result<Object> infoBean = GsonUtil.processJson(result, Object.class);
                if (infoBean == null || !ResultUtil.isSuccess(infoBean)) {
                    showMsg(DebugUtils.convert(infoBean.getMsg(), getString(R.string.froze_fail)));
                    return;
                }
                showMsg(getString(R.string.froze_success));
                // On success the search is repeated so the card switches from the freeze actions
                // to remove_froze.
                searchFriend(searchEdit.getText().toString().trim());
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.froze_fail), MineSearchActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    };

    /**
     * Sends stu "3" to lift the freeze; its failures use the remove_froze_fail text instead of
     * froze_fail.
     */
    private void removeFroze() {
        try {
            List<RequestParams> mParams = new ArrayList<>();
            RequestParams token_params = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(),
                    "user_info", "token", ""));
            RequestParams params = new RequestParams("name", accountStr);
            RequestParams statusParams = new RequestParams("stu", "3");
            mParams.add(token_params);
            mParams.add(params);
            mParams.add(statusParams);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, mParams,
                    "api.php/home/Myteam/cb_frozen ", mListener3, 1);
        } catch (DefineException e) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.remove_froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    }


    /**
     * Same flow as mListener, but it reports with the remove_froze success and fail strings.
     */
    private RequestListener mListener3 = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String result) {
            dismissLoadingDialog();
            isCanClick = true;
            try {
                Result<Object> infoBean = GsonUtil.processJson(result, Object.class);
                if (infoBean == null || !ResultUtil.isSuccess(infoBean)) {
                    showMsg(DebugUtils.convert(infoBean.getMsg(), getString(R.string.remove_froze_fail)));
                    return;
                }
                showMsg(getString(R.string.remove_froze_success));
                // Refreshing after a successful unfreeze turns the card back to status "0", which
                // offers the two freeze actions again.
                searchFriend(searchEdit.getText().toString().trim());
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.remove_froze_fail), MineSearchActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Shows the error text when one is given, else remove_froze_fail.
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.remove_froze_fail)),
                    MineSearchActivity.this);
            isCanClick = true;
        }
    };
    /**
     * Set from the level intent extra in initView and parsed as a float in addUserContainer, with
     * "4" passed as the fallback.
     */
    private String level = "";
}
