/*
 * Lists industries and saves the one tapped as "industryid". IndustryAdapter gets pickListener and
 * the current id from the intent. onSave closes without a request when nothing was tapped, and
 * otherwise saves the picked row's id through save.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.BaseAdapter;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.homepage.IndustryAdapter;
import com.pelrefen.adclub.bean.homepage.IndustryResultBean;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * 设置广告行业: picks one industry; the "industry" extra is the id of the current one.
 */
public class IndustrySetActivity extends AdInfoListSetActivity<IndustryResultBean, IndustryResultBean.IndustrylistBean> {

    @Override
    protected int getTitleId() {
        return R.string.industry_set_title;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The "" fallback covers an intent opened without the current industry.
        return new IndustryAdapter(this, mList, pickListener(), DebugUtils.convert(getIntent().getStringExtra("industry"), ""));
    }

    @Override
    protected String getListPath() {
        return "api.php/home/setInfo/industrylist";
    }

    @Override
    protected Class<IndustryResultBean> getBeanClass() {
        return IndustryResultBean.class;
    }

    @Override
    protected List<IndustryResultBean.IndustrylistBean> getRows(IndustryResultBean bean) {
        return bean.getIndustrylist();
    }

    @Override
    protected void onSave(View v) {
        // A screen closed without a tap sends nothing, so the stored industry stays as it was.
        if (getSelectedPosotion() == null) {
            finish();
        } else {
            // getSelectedPosotion indexes mList as loadData filled it.
            save("industryid", mList.get(getSelectedPosotion()).getIndustryid());
        }
    }
}
