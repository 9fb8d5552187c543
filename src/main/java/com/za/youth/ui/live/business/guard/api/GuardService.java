/*
 * Retrofit interface with one GET call that fetches the guard product list for the member given as
 * guardeeId, returned as an Observable of ApiResponse.
 */
package com.za.youth.ui.live.business.guard.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.vipcenter.entity.GuardProductList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GuardService {

    @GET("product/guards.do")
    Observable<ApiResponse<GuardProductList>> getGuardProduct(@Query("guardeeId") long guardeeId);

}
