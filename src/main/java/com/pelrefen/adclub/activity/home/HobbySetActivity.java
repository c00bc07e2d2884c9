/*
 * Lists hobbies and saves the set picked as the "interest" field. createAdapter reads the intent
 * into the static addedList and resets chooseList before HobbyAdapter gets them, so each opening
 * starts from the ids passed in. onSave joins both lists into one comma-separated value.
 */
package com.pelrefen.adclub.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.homepage.HobbyAdapter;
import com.pelrefen.adclub.bean.homepage.HobbyResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置广告爱好: picks up to five hobbies; the "hobbylist" extra holds the ids picked before.
 */
public class HobbySetActivity extends AdInfoListSetActivity<HobbyResultBean, HobbyResultBean.HobbylistBean> {
    /**
     * "1" lifts the limit of five picks; read by HobbyAdapter.
     */
    public String type;
    /**
     * Ids picked before this screen opened, and ids picked here; the adapter writes both back.
     */
    public static List<String> addedList = new ArrayList<>();
    public static List<String> chooseList = new ArrayList<>();

    @Override
    protected int getTitleId() {
        return R.string.hobby_set_title;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Read here because createAdapter runs once from initView, before the adapter is built.
        type = getIntent().getStringExtra("type");
        // The intent's list replaces whatever an earlier opening left in the static field; a
        // missing extra becomes an empty list just below.
        addedList = getIntent().getStringArrayListExtra("hobbylist");
        if (addedList == null) {
            addedList = new ArrayList<>();
        }
        // Reset on every opening so picks from an earlier screen are not saved again.
        chooseList = new ArrayList<>();
        return new HobbyAdapter(this, mList, addedList);
    }

    @Override
    protected String getListPath() {
        return "api.php/home/setInfo/interestlist";
    }

    @Override
    protected Class<HobbyResultBean> getBeanClass() {
        return HobbyResultBean.class;
    }

    @Override
    protected List<HobbyResultBean.HobbylistBean> getRows(HobbyResultBean bean) {
        return bean.getInterestlist();
    }

    @Override
    protected void onSave(View v) {
        // Earlier ids come first, then new picks. For example, added ["3","7"] and chosen ["9"]
        // send "3,7,9", and two empty lists send "".
        List<String> ids = new ArrayList<>(addedList);
        ids.addAll(chooseList);
        save("interest", TextUtils.join(",", ids));
    }
}
