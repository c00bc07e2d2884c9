/*
 * Lists the cities of a country and saves the one tapped. The list request adds the country code
 * from the intent, and CityAdapter gets the current city code along with pickListener. onSave
 * either closes without a request when nothing was tapped or saves the picked row through save.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.BaseAdapter;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.homepage.CityAdapter;
import com.pelrefen.adclub.bean.homepage.CityResultBean;
import com.pelrefen.adclub.net.RequestParams;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

/**
 * 设置广告城市: picks one city of the country in the "countrycode" extra; the "citycode" extra is
 * the code of the current one.
 */
public class GradeTwoRegionActivity extends AdInfoListSetActivity<CityResultBean, CityResultBean.CitylistBean> {

    @Override
    protected int getTitleId() {
        return R.string.city_set_title;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Passes "" when the citycode extra is absent.
        return new CityAdapter(this, mList, pickListener(), DebugUtils.convert(getIntent().getStringExtra("citycode"), ""));
    }

    @Override
    protected String getListPath() {
        return "api.php/home/setInfo/citylist";
    }

    @Override
    protected void addListParams(List<RequestParams> list) {
        list.add(new RequestParams("countrycode", DebugUtils.convert(getIntent().getStringExtra("countrycode"), "")));
    }

    @Override
    protected Class<CityResultBean> getBeanClass() {
        return CityResultBean.class;
    }

    @Override
    protected List<CityResultBean.CitylistBean> getRows(CityResultBean bean) {
        return bean.getCitylist();
    }

    @Override
    protected void onSave(View v) {
        // No tap means nothing changed, so the screen closes without a request.
        if (getSelectedPosotion() == null) {
            finish();
        } else {
            // The picked row is found by its index in mList, which loadData fills in the order the
            // server returns.
            save("city", mList.get(getSelectedPosotion()).getCountrycode());
        }
    }
}
