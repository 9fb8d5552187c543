package com.za.youth.ui.live_video.business.live_start.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能介绍：开始直播Service
 *
 */

public interface LiveStartService {
    /**
     * 开始直播
     * @param coverPictureURL 直播封面图链接
     * @param liveTitle 直播标题
     * @param isOpenQueenStatus 是否使用女王秀装扮
     */
    @FormUrlEncoded
    @POST("live/start.do")
    Observable<ApiResponse<LiveRoomInfo>> liveStart(@Field("coverPictureURL") String coverPictureURL,
                                           @Field("liveTitle") String liveTitle,
                                           @Field("isOpenQueenStatus") String isOpenQueenStatus,
                                           @Field("liveType") int liveType);
}
