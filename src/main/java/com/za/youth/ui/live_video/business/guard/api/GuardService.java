/*
 * Declares the Retrofit GET call that fetches guard product data, wrapped in an ApiResponse, for
 * one anchor sent as the guardeeId query parameter.
 */
package com.za.youth.ui.live_video.business.guard.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GuardService {

    /**
     * 获取守护数据
     */
    @GET("product/guards.do")
    Observable<ApiResponse<VipCenterData>> getGuardProduct(@Query("guardeeId") long anchorId);
}
