package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.model.BaseModel;
import com.pelrefen.adclub.bean.referendum.EditImageBean;
import com.pelrefen.adclub.bean.referendum.ReferendumDetailsBean;
import com.pelrefen.adclub.bean.referendum.ReferendumModel;
import com.pelrefen.adclub.bean.referendum.ReferendumUploadResultBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * description：公投Service
 */
public interface ReferendumService {

    /**
     * 公投列表
     *
     */
    @POST("Referendum/referendumlist")
    @FormUrlEncoded()
    Observable<BaseModel<ReferendumModel>> getReferendumList(@FieldMap Map<String, String> map);

    /**
     * 公投详情页
     */
    @POST("Referendum/referendumdetail")
    @FormUrlEncoded()
    Observable<BaseModel<ReferendumDetailsBean>> getReferendumDetails(@FieldMap Map<String, String> map);

    /**
     * 我的公投页面
     */
    @POST("Referendum/myreferendumlist")
    @FormUrlEncoded()
    Observable<BaseModel<ReferendumModel>> getReferendumHistory(@FieldMap Map<String, String> map);

    /**
     * 发起议题页面
     */
    @POST("Referendum/uploaddata")
    @FormUrlEncoded()
    Observable<BaseModel<ReferendumUploadResultBean>> uploadReferendum(@FieldMap Map<String, String> map);

    /**
     * 发起议题页面 图片上传
     */
    @Multipart
    @POST("Referendum/uploadimages")
    Observable<BaseModel<EditImageBean>> uploadContentImage(@Part("token")RequestBody token,
                                                             @Part MultipartBody.Part file);
}
