/*
 * Backs the ad-info screens that show a server list to pick from. initView sets the title, hooks
 * the save view to the shared click handler and asks the subclass for an adapter over mList.
 * loadData then posts the token plus any subclass params to getListPath, parses the reply as B
 * and, on success, swaps mList's contents for getRows and redraws. Single-pick subclasses give
 * pickListener to their adapter and read getSelectedPosotion in onSave, which a save tap reaches
 * through AdInfoSetActivity.onClick.
 */
package com.pelrefen.adclub.activity.home;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告资料列表设置页基类: a titled list of rows of type T, loaded from getListPath as a bean B.
 */
public abstract class AdInfoListSetActivity<B, T> extends AdInfoSetActivity {
    private TextView title;
    private TextView save;
    private ListView listView;
    /**
     * Passed to each adapter in createAdapter, and loadData only clears and refills it, so the
     * instance the adapter was given stays the one holding the rows.
     */
    protected List<T> mList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * The row tapped last, or null before any tap; single-pick adapters read it to move the check mark.
     */
    private Integer selectedPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ad_info_list_set;
    }

    protected abstract int getTitleId();

    /**
     * The adapter over mList; called once from initView.
     */
    protected abstract BaseAdapter createAdapter();

    protected abstract String getListPath();

    protected abstract Class<B> getBeanClass();

    /**
     * Pulls the rows out of the parsed bean; a null return counts as a failed load and leaves
     * mList unchanged.
     */
    protected abstract List<T> getRows(B bean);

    /**
     * Params the list request sends besides the token.
     */
    protected void addListParams(List<RequestParams> list) {

    }

    @Override
    public void initView() {
        // The base call wires the back view before this screen's own views are found.
        super.initView();
        title = (TextView) findViewById(R.id.title);
        save = (TextView) findViewById(R.id.save);
        listView = (ListView) findViewById(R.id.list);
        title.setText(getInfo(getTitleId()));
        // Save clicks land in AdInfoSetActivity.onClick, which hands every view other than back to
        // onSave.
        save.setOnClickListener(this);
        // The adapter must exist before loadData's callback calls notifyDataSetChanged on it, so
        // this has to run before any reply arrives.
        mAdapter = createAdapter();
        listView.setAdapter(mAdapter);
    }

    /**
     * A row listener for single-pick adapters: marks the tapped row.
     */
    protected OnListViewItemListener pickListener() {
        return new OnListViewItemListener() {
            @Override
            public void onItem(Object object, int position) {
                // Each tap replaces the previous pick, so at most one row is marked; the redraw
                // lets the adapter compare its rows against getSelectedPosotion.
                selectedPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        };
    }

    public Integer getSelectedPosotion() {
        return selectedPosition;
    }

    @Override
    public void loadData() {
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", token()));
        // Subclass params follow the token; for example, the city list adds countrycode.
        addListParams(list);
        showLoadingDialog();
        new RequestNet(myApp, this, list, getListPath(), new RequestListener() {
            // Left empty: the reply is handled in testSuccess below.
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void testSuccess(String json) {
                dismissLoadingDialog();
                try {
                    Result<B> result = GsonUtil.processJson(json, getBeanClass());
                    // mList is touched only when the result succeeded and both the bean and its
                    // rows are present; any other reply keeps the rows already shown and shows the
                    // server's message, with the generic load failure as the fallback.
                    if (ResultUtil.isSuccess(result) && result.getResult() != null
                            && getRows(result.getResult()) != null) {
                        mList.clear();
                        mList.addAll(getRows(result.getResult()));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.GET_DATE_FAIL)));
                    }
                } catch (Exception e) {
                    // A parse failure also ends in the generic load-failure message, with the list
                    // left as it was.
                    showMsg(getInfo(R.string.GET_DATE_FAIL));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                dismissLoadingDialog();
                showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.GET_DATE_FAIL)));
            }
        }, 1);
    }
}
