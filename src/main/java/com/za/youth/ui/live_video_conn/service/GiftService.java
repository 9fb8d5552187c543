package com.za.youth.ui.live_video_conn.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video_conn.entity.GiftSummary;
import com.za.youth.ui.live_video_conn.entity.SendGiftResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 对礼物的操作
 */

public interface GiftService {

    /**
     * 获取当前可赠送礼物列表
     */
    @FormUrlEncoded
    @POST("live/getGiftSummary.do")
    Observable<ApiResponse<GiftSummary>> getGiftList(@Field("isJustOutGift") boolean isJustOutGift);

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @POST("live/sendGift.do")
    Observable<ApiResponse<SendGiftResult>> sendGift(@Field("giftJSONStr") String giftJSONStr);
}
