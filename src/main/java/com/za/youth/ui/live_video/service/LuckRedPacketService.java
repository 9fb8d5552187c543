package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.RedPacketReceiverPageEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sendLuckRedPacket returns a raw ApiResponse with no body type. getCoinRedPacketReceiversList is
 * a GET, so all five values go in the query string, and a null coinRedPacketID is dropped rather
 * than sent empty. robLuckRedPacket posts the same two values as form fields and returns
 * RedPacketDetailEntity, the type getCoinRedPacket also returns.
 */
public interface LuckRedPacketService {

    /**
     * 发能量红包
     *
     * @param anchorID anchorID
     * @param coin     coin
     * @param num      num
     * @return resp
     */
    @POST("live/sendCoinRedPacket.do")
    @FormUrlEncoded
    Observable<ApiResponse> sendLuckRedPacket(@Field("anchorID") long anchorID,
                                     @Field("coin") long coin,
                                     @Field("num") long num);

    /**
     * 获取能量红包列表
     *
     * @param page            page
     * @param pageSize        pageSize
     * @param coinRedPacketID coinRedPacketID
     * @param anchorID        anchorID
     * @param memberID        memberID
     * @return resp
     */
    @GET("live/getCoinRedPacketReceivers.do")
    Observable<ApiResponse<RedPacketReceiverPageEntity>> getCoinRedPacketReceiversList(@Query("page") int page,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("coinRedPacketID") String coinRedPacketID,
                                                                              @Query("anchorID") long anchorID,
                                                                              @Query("memberID") long memberID);

    /**
     * 抢能量红包
     *
     * @param coinRedPacketID coinRedPacketID
     * @param anchorID        anchorID
     * @return resp
     */
    @POST("live/grabCoinRedPacket.do")
    @FormUrlEncoded
    Observable<ApiResponse<RedPacketDetailEntity>> robLuckRedPacket(@Field("coinRedPacketID") String coinRedPacketID,
                                                           @Field("anchorID") long anchorID);
}
