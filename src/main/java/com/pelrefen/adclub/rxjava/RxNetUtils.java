/*
 * Builds one Retrofit for the base URL, with Gson for replies and RxJava call adapters so each
 * method returns an Observable. Every getter creates a new proxy for its interface on each call.
 */
package com.pelrefen.adclub.rxjava;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口的持有者
 */
public class RxNetUtils {
    private final Retrofit retrofit;

    /**
     * @param baseUrl the server address with the api path, ending in "/"
     */
    public RxNetUtils(String baseUrl) {
        // Retrofit throws IllegalArgumentException here when baseUrl does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public HomeService getHomeService() {
        return retrofit.create(HomeService.class);
    }

    public ChallengeService getChallengeService() {
        return retrofit.create(ChallengeService.class);
    }

    public ReferendumService getReferendumService() {
        return retrofit.create(ReferendumService.class);
    }

    /**
     * Callers such as LivingFragment call this for every request, so each request gets its own
     * proxy.
     */
    public TrainService getTrainService() {
        return retrofit.create(TrainService.class);
    }

    public UsIntroduceService getUsIntroduceService() {
        return retrofit.create(UsIntroduceService.class);
    }
}
