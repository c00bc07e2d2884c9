/*
 * Declares Retrofit endpoints for the challenge, C-coin, crowdfunding and treasury screens, each
 * returning an RxJava Observable of the server's BaseModel wrapper around a screen-specific bean.
 * Nearly every call is a form-encoded POST whose fields come from the caller's string map;
 * getMySubscribeDetail alone is a GET that sends its map as query parameters. Paths are relative,
 * so Retrofit resolves them against the base URL of the instance that creates this interface, and
 * an RxJava call adapter must be registered for the Observable return type. Each request goes out
 * only when its Observable is subscribed.
 */
package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.challenge.ChallengeDetailsBean;
import com.pelrefen.adclub.bean.challenge.SeedRecordModel;
import com.pelrefen.adclub.bean.enterProject.HistoryModel;
import com.pelrefen.adclub.bean.enterProject.ProjectModel;
import com.pelrefen.adclub.bean.kuo.DayDetailResultBean;
import com.pelrefen.adclub.bean.kuo.DayDetailTwoModel;
import com.pelrefen.adclub.bean.kuo.ExchangeCBean;
import com.pelrefen.adclub.bean.kuo.ExchangeRecordModel;
import com.pelrefen.adclub.bean.kuo.ImageBean;
import com.pelrefen.adclub.bean.kuo.KuoCrowdFundingResultBean;
import com.pelrefen.adclub.bean.kuo.KuoListDetailsBean;
import com.pelrefen.adclub.bean.kuo.MySubscribeDetailResultBean;
import com.pelrefen.adclub.bean.kuo.ProjectNameModel;
import com.pelrefen.adclub.bean.kuo.RechargeOrderBean;
import com.pelrefen.adclub.bean.kuo.SubscribeDetailResultBean;
import com.pelrefen.adclub.bean.kuo.TransactionDetailsModel;
import com.pelrefen.adclub.bean.kuo.TransactionOrderModel;
import com.pelrefen.adclub.bean.kuo.WithdrawOrderBean;
import com.pelrefen.adclub.bean.model.BaseModel;
import com.pelrefen.adclub.bean.model.CommonModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * description：挑战赛Service
 */
public interface ChallengeService {

    /**
     * 获取验证码（绑定账号页面获取）
     *
     */
    @POST("challange/bind")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> bindAccount(@FieldMap Map<String, String> map);

    /**
     * 挑战赛C币兑换页面
     */
    @POST("challange/exchangeccoinhome")
    @FormUrlEncoded()
    Observable<BaseModel<ExchangeCBean>> getCPagerDatas(@FieldMap Map<String, String> map);

    /**
     * 种子列表
     */
    @POST("challange/seedpiecerecord")
    @FormUrlEncoded()
    Observable<BaseModel<SeedRecordModel>> getSeedRecordList(@FieldMap Map<String, String> map);

    /**
     * 兑换C币记录列表
     */
    @POST("challange/cexchangerecord")
    @FormUrlEncoded()
    Observable<BaseModel<ExchangeRecordModel>> getExchangeRecordList(@FieldMap Map<String, String> map);

    /**
     * 挑战赛C币交易记录列表 充值列表
     */
    @POST("challange/crefillorder")
    @FormUrlEncoded()
    Observable<BaseModel<TransactionOrderModel>> getRechargeOrderList(@FieldMap Map<String, String> map);

    /**
     * 挑战赛C币交易记录列表 提现
     */
    @POST("challange/creflectorder")
    @FormUrlEncoded()
    Observable<BaseModel<TransactionOrderModel>> getWithdrawOrderList(@FieldMap Map<String, String> map);

    /**
     * 交易详情
     */
    @POST("challange/traderecord")
    @FormUrlEncoded()
    Observable<BaseModel<TransactionDetailsModel>> getTransactionDetailsList(@FieldMap Map<String, String> map);

    /**
     * 挑战赛详情
     */
    @POST("challange/challangedonedetail")
    @FormUrlEncoded()
    Observable<BaseModel<ChallengeDetailsBean>> challengeDetails(@FieldMap Map<String, String> map);

    /**
     * 挑战赛 C币兑换页面提交数据
     */
    @POST("challange/exchangeccoin")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> commitExCData(@FieldMap Map<String, String> map);

    /**
     * 项目名称筛选列表
     */
    @POST("challange/projectList")
    @FormUrlEncoded()
    Observable<BaseModel<ProjectNameModel>> getProjectName(@FieldMap Map<String, String> map);

    /**
     * 每日详情
     *
     */
    @POST("challange/eachDetail")
    @FormUrlEncoded()
    Observable<BaseModel<DayDetailResultBean>> getDetailData(@FieldMap Map<String, String> map);

    /**
     * 每日详情
     */
    @POST("challange/eachDetailRecord")
    @FormUrlEncoded()
    Observable<BaseModel<DayDetailTwoModel>> getDayDetailTwo(@FieldMap Map<String, String> map);

    /**
     * 获取C币充值订单细情
     */
    @POST("challange/crefilldetail")
    @FormUrlEncoded()
    Observable<BaseModel<RechargeOrderBean>> getRechargeData(@FieldMap Map<String, String> map);

    /**
     * 获取C币取现订单详情
     */
    @POST("challange/creflectdetail")
    @FormUrlEncoded()
    Observable<BaseModel<WithdrawOrderBean>> getWithdrawData(@FieldMap Map<String, String> map);

    /**
     * 确认充值酷米
     */
    @POST("challange/confirmorder")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> rechargeConfirm(@FieldMap Map<String, String> map);

    /**
     * 确认取现酷米
     */
    @POST("challange/tobeconfirm")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> withdrawConfirm(@FieldMap Map<String, String> map);

    /**
     * 顺延充值订单
     */
    @POST("challange/orderLater")
    @FormUrlEncoded()
    Observable<BaseModel<String>> setDelayed(@FieldMap Map<String, String> map);

    /**
     * 取消取现订单
     */
    @POST("challange/nullifyOrder")
    @FormUrlEncoded()
    Observable<BaseModel<String>> setInvalid(@FieldMap Map<String, String> map);

    /**
     * 酷列表
     */
    @POST("challange/kuonotice")
    @FormUrlEncoded()
    Observable<BaseModel<KuoListDetailsBean>> getDetailsData(@FieldMap Map<String, String> map);

    /**
     * 项目列表
     */
    @POST("challange/kuoproject")
    @FormUrlEncoded()
    Observable<BaseModel<ImageBean>> getKuoProjectList(@FieldMap Map<String, String> map);

    /**
     * 酷糖浏览页面
     */
    @POST("Crowdfunding/crowdfundinglist")
    @FormUrlEncoded()
    Observable<BaseModel<KuoCrowdFundingResultBean>> getKuoCrowdList(@FieldMap Map<String, String> map);

    /**
     * 我的酷糖页面
     */
    @POST("Crowdfunding/myccrowdfundinglist")
    @FormUrlEncoded()
    Observable<BaseModel<KuoCrowdFundingResultBean>> getMyCrowdFunding(@FieldMap Map<String, String> map);

    /**
     * 申购记录详情
     */
    @POST("Crowdfunding/subscribedetails")
    @FormUrlEncoded()
    Observable<BaseModel<SubscribeDetailResultBean>> getSubscribeDetail(@FieldMap Map<String, String> map);

    /**
     * 确认付款
     */
    @POST("taskdetail/kuodetail")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> getProjectData(@FieldMap Map<String, String> map);

    /**
     * 我的酷糖详情
     */
    @GET("Crowdfunding/qrcodelist")
    Observable<BaseModel<MySubscribeDetailResultBean>> getMySubscribeDetail(@QueryMap Map<String, String> map);

    /**
     * Reads the treasury history into the vault package's HistoryModel. The type is fully
     * qualified because the imports already bring in the enterProject HistoryModel under the same
     * simple name, and dropping the package would bind this method to the wrong bean. As with the
     * other form calls, Retrofit rejects a null map, or a map holding a null key or value, with an
     * IllegalArgumentException while building the request.
     */
    @POST("Treasury/treasuryDetail")
    @FormUrlEncoded()
    Observable<BaseModel<com.pelrefen.adclub.bean.vault.HistoryModel>> getVaultHistory(@FieldMap Map<String, String> map);

    /**
     * Fetches the project list from the Treasury path into ProjectModel from the enterProject
     * package, the same package whose HistoryModel getEnterProjectHistory returns. The three
     * Treasury calls share a path prefix but not a bean package, so a rename or move in either
     * bean package must be matched here.
     */
    @POST("Treasury/projectList")
    @FormUrlEncoded()
    Observable<BaseModel<ProjectModel>> getEnterProjects(@FieldMap Map<String, String> map);

    /**
     * Returns the application records as the imported enterProject HistoryModel, not the vault one
     * used by getVaultHistory, although both share a simple name. The response body is parsed into
     * whichever class is declared here, so swapping the two would still compile but would read the
     * reply into the wrong shape. An empty map sends a POST with an empty form body.
     */
    @POST("Treasury/applyRecord")
    @FormUrlEncoded()
    Observable<BaseModel<HistoryModel>> getEnterProjectHistory(@FieldMap Map<String, String> map);

    /**
     * 碎片合成种子 (the path is this project's choice: the first commit names none)
     */
    @POST("challange/fusion")
    @FormUrlEncoded()
    Observable<BaseModel<CommonModel>> composeSeed(@FieldMap Map<String, String> map);
}
