/*
 * Declares Retrofit endpoints for the home screen's OSS token, red-dot badges and coin
 * transactions, plus the prop centre's listing, history, phone verification, account and purchase
 * calls. Every method is a form-encoded POST that sends the caller's string map as fields and
 * yields an RxJava Observable of the BaseModel wrapper, so the request runs only once the
 * Observable is subscribed. The declared result type fixes how the body is parsed. Calls typed as
 * BaseModel<String> expect the payload itself to be a plain string. Paths are relative and resolve
 * against the base URL of the Retrofit instance building this interface.
 */
package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.KuoRedPointBean;
import com.pelrefen.adclub.bean.OSSTokenBean;
import com.pelrefen.adclub.bean.model.BaseModel;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.bean.model.FPackageModel;
import com.pelrefen.adclub.bean.model.FinancialDetailsModel;
import com.pelrefen.adclub.bean.model.FinancialModel;
import com.pelrefen.adclub.bean.model.MainRedPointModel;
import com.pelrefen.adclub.bean.prop.JudgeOrderBean;
import com.pelrefen.adclub.bean.prop.MineModel;
import com.pelrefen.adclub.bean.prop.PhoneBean;
import com.pelrefen.adclub.bean.prop.PropCountBean;
import com.pelrefen.adclub.bean.prop.PropModel;
import com.pelrefen.adclub.bean.prop.UseHistoryModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getMainRedPointInfo and getKuoRedPoint post to the same index/getallstar path but parse the
 * reply into different beans. One response therefore serves both badge sets, and a change to that
 * path must be made in both places. The two code-sending calls differ in path,
 * SetInfo/sendphonecode versus reg/sendtosms, not just in name. Retrofit checks each method's
 * annotations when the method is first invoked, or when the proxy is created if eager validation
 * is on. A mistake such as a FieldMap without FormUrlEncoded therefore fails at that point rather
 * than at compile time.
 */
public interface HomeService {

    /**
     * 获取阿里token
     */
    @POST("Ali/index")
    @FormUrlEncoded()
    Observable<BaseModel<OSSTokenBean>> getAliToken(@FieldMap Map<String, String> map);

    /**
     * 主页小红点接口
     */
    @POST("index/getallstar")
    @FormUrlEncoded()
    Observable<BaseModel<MainRedPointModel>> getMainRedPointInfo(@FieldMap Map<String, String> map);

    /**
     * 酷秀小红点
     */
    @POST("index/getallstar")
    @FormUrlEncoded()
    Observable<BaseModel<KuoRedPointBean>> getKuoRedPoint(@FieldMap Map<String, String> map);

    /**
     * 获取喵币交易详情接口页面
     */
    @POST("index/aibaodetail")
    @FormUrlEncoded()
    Observable<BaseModel<FinancialModel>> getFinanciaList(@FieldMap Map<String, String> map);

    /**
     * 获取喵币详情
     */
    @POST("index/iboxdetail")
    @FormUrlEncoded()
    Observable<BaseModel<FinancialDetailsModel>> getFinancialDetails(@FieldMap Map<String, String> map);

    /**
     * 兑换喵币页面
     */
    @POST("index/exchangeaibao")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> commitData(@FieldMap Map<String, String> map);

    /**
     * 喵币包
     */
    @POST("index/aibaopackage")
    @FormUrlEncoded()
    Observable<BaseModel<FPackageModel>> getFPackageInfo(@FieldMap Map<String, String> map);

    // 道具中心部分

    /**
     * 获取道具
     */
    @POST("Tackle/tackleList")
    @FormUrlEncoded()
    Observable<BaseModel<PropModel>> getPropInfo(@FieldMap Map<String, String> map);

    /**
     * 获取我的道具接口
     */
    @POST("Tackle/myTackle")
    @FormUrlEncoded()
    Observable<BaseModel<MineModel>> getMinePropInfo(@FieldMap Map<String, String> map);

    /**
     * 获取历史记录接口
     */
    @POST("Tackle/tackleRecord")
    @FormUrlEncoded()
    Observable<BaseModel<UseHistoryModel>> getHistoryInfo(@FieldMap Map<String, String> map);

    /**
     * 获取发送验证码至绑定手机号接口
     */
    @POST("Tackle/getPhone")
    @FormUrlEncoded()
    Observable<BaseModel<PhoneBean>> getPhoneInfo(@FieldMap Map<String, String> map);

    /**
     * 解冻账号接口
     */
    @POST("Tackle/thawAccount")
    @FormUrlEncoded()
    Observable<BaseModel<String>> thawAccount(@FieldMap Map<String, String> map);

    /**
     * 饭卡余额查询（获取饭卡接口数据）
     */
    @POST("Tackle/cardBalance")
    @FormUrlEncoded()
    Observable<BaseModel<PropCountBean>> getPropCount(@FieldMap Map<String, String> map);

    /**
     * 道具中心获取验证码
     */
    @POST("SetInfo/sendphonecode")
    @FormUrlEncoded()
    Observable<BaseModel<String>> sendPhoneCode(@FieldMap Map<String, String> map);

    /**
     * 道具中心获取验证码
     */
    @POST("reg/sendtosms")
    @FormUrlEncoded()
    Observable<BaseModel<String>> sendPhoneCodeWithCode(@FieldMap Map<String, String> map);
    /**
     * 道具中心绑定账号
     */
    @POST("Tackle/changeName")
    @FormUrlEncoded()
    Observable<BaseModel<String>> modifyName(@FieldMap Map<String, String> map);

    /**
     * 道具中心绑定手机号
     */
    @POST("Tackle/changePhone")
    @FormUrlEncoded()
    Observable<BaseModel<String>> modifyPhone(@FieldMap Map<String, String> map);

    /**
     * 订单状况（喵币兑道具--是否可以再次购买）
     */
    @POST("Tackle/checkTradeInDeal")
    @FormUrlEncoded()
    Observable<BaseModel<JudgeOrderBean>> judgeOrder(@FieldMap Map<String, String> map);

    /**
     * 购买道具
     */
    @POST("Tackle/buyTackle")
    @FormUrlEncoded()
    Observable<BaseModel<String>> buyProp(@FieldMap Map<String, String> map);

    /**
     * 取消盗号状态
     */
    @POST("Tackle/unblockUser")
    @FormUrlEncoded()
    Observable<BaseModel<String>> unbindAccount(@FieldMap Map<String, String> map);
}
