/*
 * Retrofit interface for asking whether logs should be uploaded and for uploading them. Every call
 * takes the full request URL through @Url and returns an RxJava Observable of the parsed
 * ApiResponse.
 */
package com.za.youth.framework.datasystem.api;

import com.za.youth.framework.http.ApiResponse;
import com.za.youth.framework.log.entity.CheckNeedUploadEntity;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DataSystemService {

    @GET
    Observable<ApiResponse<CheckNeedUploadEntity>> checkNeedUpload(@Url String str);

    @POST
    Observable<ApiResponse<ApiResponse.ApiResponseData>> uploadBatch(@Url String str,@Body RequestBody body);

    @POST
    Observable<ApiResponse<ApiResponse.ApiResponseData>> uploadLogFile(@Url String str,@Body RequestBody body);

    /**
     * Unlike the other uploads this is a GET, so each map entry is sent as a query parameter.
     */
    @GET
    Observable<ApiResponse<ApiResponse.ApiResponseData>> uploadSingle(@Url String str,@QueryMap HashMap<String,String> params);

}
