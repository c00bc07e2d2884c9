/*
 * Lists tags and saves the set picked as the "flag" field. createAdapter rebuilds the static lists
 * from the intent and hands addedList to TagAdapter. onSave joins the earlier ids and the new
 * picks with commas.
 */
package com.pelrefen.adclub.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.homepage.TagAdapter;
import com.pelrefen.adclub.bean.homepage.TagResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置广告标签: picks up to five tags; the "taglist" extra holds the ids picked before.
 */
public class TagSetActivity extends AdInfoListSetActivity<TagResultBean, TagResultBean.TaglistBean> {
    /**
     * "1" lifts the limit of five picks; read by TagAdapter.
     */
    public String type;
    /**
     * Ids picked before this screen opened, and ids picked here; the adapter writes both back.
     */
    public static List<String> addedList = new ArrayList<>();
    public static List<String> chooseList = new ArrayList<>();

    @Override
    protected int getTitleId() {
        return R.string.tag_set_title;
    }

    @Override
    protected BaseAdapter createAdapter() {
        type = getIntent().getStringExtra("type");
        // Replaces the list left by any earlier opening; a missing "taglist" extra becomes an
        // empty list below rather than null.
        addedList = getIntent().getStringArrayListExtra("taglist");
        if (addedList == null) {
            addedList = new ArrayList<>();
        }
        // A fresh list on each opening, so picks from a closed screen are not saved again.
        chooseList = new ArrayList<>();
        return new TagAdapter(this, mList, addedList);
    }

    @Override
    protected String getListPath() {
        return "api.php/home/setInfo/flaglist";
    }

    @Override
    protected Class<TagResultBean> getBeanClass() {
        return TagResultBean.class;
    }

    @Override
    protected List<TagResultBean.TaglistBean> getRows(TagResultBean bean) {
        return bean.getFlaglist();
    }

    @Override
    protected void onSave(View v) {
        // The copy leaves addedList itself unchanged. For example, added ["2"] and chosen
        // ["5","8"] send "2,5,8".
        List<String> ids = new ArrayList<>(addedList);
        ids.addAll(chooseList);
        save("flag", TextUtils.join(",", ids));
    }
}
