package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.enterProject.ApplyInfoBean;
import com.pelrefen.adclub.bean.model.BaseModel;
import com.pelrefen.adclub.bean.training.LiveApplyRecordModel;
import com.pelrefen.adclub.bean.training.LiveHistoryModel;
import com.pelrefen.adclub.bean.training.LivingModel;
import com.pelrefen.adclub.bean.vault.BagCountBean;
import com.pelrefen.adclub.bean.vault.BalanceBean;
import com.pelrefen.adclub.bean.vault.VaultBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Small vault, enter-project and live calls, in the form of the other services. The first commit
 * names no paths for them: these are this project's choice.
 */
public interface TrainService {

    /**
     * 立项申请详情
     */
    @POST("Treasury/applyDetail")
    @FormUrlEncoded()
    Observable<BaseModel<ApplyInfoBean>> getApplyInfo(@FieldMap Map<String, String> map);

    /**
     * 缴纳保证金
     */
    @POST("Treasury/payMargin")
    @FormUrlEncoded()
    Observable<BaseModel<String>> payMargin(@FieldMap Map<String, String> map);

    /**
     * 小金库余额
     */
    @POST("Treasury/balance")
    @FormUrlEncoded()
    Observable<BaseModel<BalanceBean>> getVaultBalance(@FieldMap Map<String, String> map);

    /**
     * 梦想包和奖励包的数量
     */
    @POST("Treasury/bagCount")
    @FormUrlEncoded()
    Observable<BaseModel<BagCountBean>> getBagCount(@FieldMap Map<String, String> map);

    /**
     * 小金库介绍
     */
    @POST("Treasury/treasuryInfo")
    @FormUrlEncoded()
    Observable<BaseModel<VaultBean>> getVaultInfo(@FieldMap Map<String, String> map);

    /**
     * 小金库充值
     */
    @POST("Treasury/recharge")
    @FormUrlEncoded()
    Observable<BaseModel<String>> rechargeVault(@FieldMap Map<String, String> map);

    /**
     * 直播申请记录
     */
    @POST("Train/applyRecord")
    @FormUrlEncoded()
    Observable<BaseModel<LiveApplyRecordModel>> getApplyRecordList(@FieldMap Map<String, String> map);

    /**
     * 通知直播成员
     */
    @POST("Train/notifyMember")
    @FormUrlEncoded()
    Observable<BaseModel<String>> notifyLiveMember(@FieldMap Map<String, String> map);

    /**
     * 往期直播
     */
    @POST("Train/liveHistory")
    @FormUrlEncoded()
    Observable<BaseModel<LiveHistoryModel>> getLiveHistoryList(@FieldMap Map<String, String> map);

    /**
     * 直播间列表（进行中和即将开始）
     */
    @POST("Train/liveList")
    @FormUrlEncoded()
    Observable<BaseModel<LivingModel>> getLivingList(@FieldMap Map<String, String> map);

    /**
     * 预约直播
     */
    @POST("Train/subscribe")
    @FormUrlEncoded()
    Observable<BaseModel<String>> subscribeLive(@FieldMap Map<String, String> map);

    /**
     * 申请直播间
     */
    @POST("Train/applyLive")
    @FormUrlEncoded()
    Observable<BaseModel<String>> applyLive(@FieldMap Map<String, String> map);
}
