package com.za.youth.ui.live_video_conn.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video_conn.entity.CoinBalance;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 对币的操作
 */

public interface CoinService {

    /**
     * 获取金币余额
     */
    @POST("product/balance.do")
    Observable<ApiResponse<CoinBalance>> getCoinBalance();
}
