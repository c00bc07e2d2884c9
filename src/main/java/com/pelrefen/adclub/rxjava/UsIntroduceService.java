package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.model.BaseModel;
import com.pelrefen.adclub.bean.model.WebViewCommonModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * "About us" calls, in the form of the other services. The path is this project's choice: the
 * first commit names none.
 */
public interface UsIntroduceService {

    /**
     * 问答页面地址
     */
    @POST("Us/qaInfo")
    @FormUrlEncoded()
    Observable<BaseModel<WebViewCommonModel>> getIacQaInfo(@FieldMap Map<String, String> map);
}
