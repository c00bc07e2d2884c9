/*
 * Subclasses supply onBean and call load with a path. RequestNet then calls back testSuccess with
 * the reply text or onFail with an error, and both close the loading dialog first. A reply yields
 * a bean only when ResultUtil.isSuccess accepts it and its payload is non-null.
 */
package com.pelrefen.adclub.activity;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载一个数据: posts the token to a path with the loading dialog up, and hands the reply's bean
 * to onBean; a failure shows the error, or the text failId when there is none.
 */
public abstract class BeanLoader<B> implements RequestListener {
    private final BaseActivity activity;
    private final Class<B> beanClass;
    /**
     * String resource shown when neither the reply nor the failure gives its own text.
     */
    private final int failId;

    public BeanLoader(BaseActivity activity, Class<B> beanClass, int failId) {
        this.activity = activity;
        this.beanClass = beanClass;
        this.failId = failId;
    }

    /**
     * Called on the main thread with the non-null bean of a successful reply.
     */
    protected abstract void onBean(B bean);

    /**
     * Sends the request, or shows the no-network text when offline.
     */
    public void load(String path) {
        try {
            activity.judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            // The stored token, or "" when none is stored.
            list.add(new RequestParams("token", SPUtils.getStringValue(activity.getApplicationContext(), "user_info", "token", "")));
            // Shown only after judgeNet passes, so the offline path leaves no dialog open.
            activity.showLoadingDialog();
            new RequestNet(activity.myApp, activity, list, path, this, 1);
        } catch (DefineException e) {
            activity.showMsg(e.getMessage());
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void testSuccess(String json) {
        activity.dismissLoadingDialog();
        try {
            Result<B> result = GsonUtil.processJson(json, beanClass);
            // A successful reply without a payload takes the error branch.
            if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                onBean(result.getResult());
            } else {
                // Example: a reply msg that is "" or null shows the failId text instead.
                activity.showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), activity.getInfo(failId)));
            }
        } catch (Exception e) {
            activity.showMsg(activity.getInfo(failId));
        }
    }

    @Override
    public void onFail(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showMsg(DebugUtils.convert(errorMsg, activity.getInfo(failId)));
    }
}
