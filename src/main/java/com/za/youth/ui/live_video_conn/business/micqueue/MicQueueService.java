package com.za.youth.ui.live_video_conn.business.micqueue;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.ui.live_video_conn.entity.LinkMicList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 连麦队列服务
 */

public interface MicQueueService {
    /**
     * 获取当前连麦队列
     *
     * @param anchorID 主播ID
     */
    @POST("live/getLinkMicList.do")
    @FormUrlEncoded
    Observable<ApiResponse<LinkMicList>> getLinkMicList(@Field("anchorID") int anchorID);
}
