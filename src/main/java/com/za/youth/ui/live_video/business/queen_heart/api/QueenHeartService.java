package com.za.youth.ui.live_video.business.queen_heart.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.room.ScoreInfo;
import com.za.youth.ui.queen_heart.bean.QueenHeartInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 女王心相关接口
 */

public interface QueenHeartService {

    /**
     * 获取女王心信息
     */
    @POST("/queen/getQueenInfo.do")
    Observable<ApiResponse<QueenHeartInfo>> getQueueInfo();


    /**
     * 提取人气值
     */
    @FormUrlEncoded
    @POST("/queen/chargeScore.do")
    Observable<ApiResponse<ScoreInfo>> chargeScore(@Field("score") long score);
}
