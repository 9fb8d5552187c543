/*
 * Declares two Retrofit calls to the same getAppConfig endpoint. One is a form-encoded POST
 * sending requireNames and existData fields; the other is a bare POST with no body. Both return an
 * Observable of a SplashConfig response.
 */
package com.za.youth.ui.splash.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.splash.model.SplashConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @desc app配置
 */
public interface AppConfigService {
    /**
     * 获取更新信息等
     */
    @FormUrlEncoded
    @POST("system/getAppConfig.do")
    Observable<ApiResponse<SplashConfig>> getAppConfig(@Field("requireNames") String requireNames, @Field("existData") String entity);

    @POST("system/getAppConfig.do")
    Observable<ApiResponse<SplashConfig>> getAppConfig();
}
