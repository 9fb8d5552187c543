/*
 * Declares Retrofit POST calls for splash-screen info and for activation, whose response carries
 * no data. The activate path starts with a slash, so Retrofit resolves it from the host root.
 */
package com.za.youth.ui.splash.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.splash.model.SplashScreenInfo;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SplashService {

    /**
     * 更新启动页广告
     *
     * @return ApiResponse<SplashScreenInfo>
     */
    @POST("system/getSplashScreen.do")
    Observable<ApiResponse<SplashScreenInfo>> getSplashInfo();

    /**
     * 激活接口
     */
    @POST("/system/activate.do")
    Observable<ApiResponse<Void>> getActivate();
}
