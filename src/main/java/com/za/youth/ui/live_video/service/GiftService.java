/*
 * Retrofit interface for gifts, red packets and boxes in the live room. Its calls fetch the gift
 * panel, send a gift encoded as one JSON string field, grab or read a red packet, read energy red
 * packet details, and open a box. Each call returns a cold RxJava Observable of ApiResponse. All
 * calls but getCoinRedPacket are form-encoded POSTs. getCoinRedPacket is a GET with its ids in the
 * query string, and it has the same path and signature as LiveService.getCoinRedPacket.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.GiftBalanceEntity;
import com.za.youth.ui.live_video.entity.GiftBalanceInfo;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.RedPacketGrabResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The red packet calls pass anchorID as a String, while getCoinRedPacket and openBox pass it as a
 * long. Retrofit writes both as text, so a long 42 and the String "42" send the same value.
 */
public interface GiftService {

    // 获取礼物列表
    @POST("live/getGiftSummary.do")
    @FormUrlEncoded
    Observable<ApiResponse<GiftPanelInfo>> getGiftList(@Field("isJustOutGift") boolean isJustOutGift, @Field("source") String source);

    // 发送礼物
    @POST("live/sendGift.do")
    @FormUrlEncoded
    Observable<ApiResponse<GiftBalanceInfo>> sendGift(@Field("giftJSONStr") String GiftJsonStr);

    /**
     * 抢红包
     *
     * @param redPacketID redPacketID
     * @param anchorID    anchorID
     * @return r
     */
    @POST("live/grabRedPacket.do")
    @FormUrlEncoded
    Observable<ApiResponse<RedPacketGrabResultEntity>> openRedPacket(@Field("redPacketID") String redPacketID,
                                                            @Field("anchorID") String anchorID);

    /**
     * 获取红包信息
     *
     * @param redPacketID redPacketID
     * @param anchorID    anchorID
     * @return r
     */
    @POST("live/getRedPacket.do")
    @FormUrlEncoded
    Observable<ApiResponse<RedPacketCountdownEntity>> getRedPacketInfo(@Field("redPacketID") String redPacketID,
                                                              @Field("anchorID") String anchorID);

    /**
     * 获取能量红包详情
     *
     * @param coinRedPacketID coinRedPacketID
     * @param anchorID        anchorID
     * @return r
     */
    @GET("live/getCoinRedPacket.do")
    Observable<ApiResponse<RedPacketDetailEntity>> getCoinRedPacket(@Query("coinRedPacketID") String coinRedPacketID,
                                                           @Query("anchorID") long anchorID);

    /**
     * 开启宝箱
     *
     * @param boxID      boxID
     * @param receiverID receiverID
     * @return resp
     */
    @POST("live/openBox.do")
    @FormUrlEncoded
    Observable<ApiResponse<GiftBalanceEntity>> openBox(@Field("boxID") int boxID,
                                              @Field("receiverID") long receiverID,
                                              @Field("anchorID") long anchorID);
}
