/*
 * Declares Retrofit form POSTs to a URL given per call via @Url, sending the log text as field
 * data and, in the overload, a second field data1, each returning Observable<ApiResponse>.
 */
package com.za.youth.statistics.service;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LogTransferService {

    @FormUrlEncoded
    @POST
    Observable<ApiResponse> transferLogData(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse> transferLogData(@Url String url, @Field("data") String data, @Field("data1") String data1);
}
