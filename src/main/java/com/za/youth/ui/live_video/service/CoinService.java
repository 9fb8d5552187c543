/*
 * Retrofit interface with one call: a bodiless POST to product/balance.do that emits the wallet
 * balance as an RxJava Observable of ApiResponse.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.WalletBalanceEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface CoinService {

    // 获取余额
    @POST("product/balance.do")
    Observable<ApiResponse<WalletBalanceEntity>> getCoinBalance();
}
